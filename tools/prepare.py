#!/usr/bin/env python3
"""Build step run by Maven before kotlinc (see pom.xml).

usage: prepare.py BASEDIR TARGET

1. Copies src/main/java minus the Ant patterns of compile-excludes.txt into TARGET/gen-src.
2. Unpacks each AAR that Maven copied into TARGET/aars: res/, R.txt and AndroidManifest.xml into
   TARGET/aar/NAME, classes.jar and libs/*.jar into TARGET/classes. Stops if one class comes from two AARs.
3. Rewrites the AARs' values XML into the forms Debian's aapt 1 reads (meaning unchanged).
4. Writes TARGET/pins/res: public.xml from the hand R$id.java / R$drawable.java files (which stay out of the
   compile), an id item for each pinned id, and a plain colour for each pinned drawable that no res dir holds.
5. Runs aapt: the resource apk that Robolectric reads, R.java for the app package and every package whose
   code uses its own R, and R.txt; then a small R for each AAR package from its own R.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.social.livechat.videocall.text'
# packages whose code reads their own R (imported, or used unqualified inside the package)
R_PACKAGES = ['com.brasabex.video.live', 'com.example.cache', 'com.example.config', 'com.example.match',
              'com.example.other', 'lover.heart.date.sweet.sweetdate']
PLACEHOLDER_COLOUR = '#ff9e9e9e'


def ant_regex(pattern):
    """An Ant pattern (**, *, ?; a trailing / means everything below) as a regex on '/'-separated paths."""
    if pattern.endswith('/'):
        pattern += '**'
    out, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out, i = out + '(?:.*/)?', i + 3
        elif pattern.startswith('**', i):
            out, i = out + '.*', i + 2
        elif pattern[i] == '*':
            out, i = out + '[^/]*', i + 1
        elif pattern[i] == '?':
            out, i = out + '[^/]', i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    return re.compile(out + '$')


def sync_tree(src, dst, keep):
    """Makes dst hold exactly the files below src for which keep(relpath) is true; unchanged files stay."""
    wanted = set()
    for root, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), src).replace(os.sep, '/')
            if keep(rel):
                wanted.add(rel)
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)
    return wanted


def copy_sources(base, target):
    excludes = []
    path = os.path.join(base, 'compile-excludes.txt')
    if os.path.exists(path):
        for line in open(path, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                excludes.append(ant_regex(line))
    gen = os.path.join(target, 'gen-src')
    wanted = sync_tree(os.path.join(base, 'src/main/java'), gen, lambda rel: not any(p.match(rel) for p in excludes))
    for root, _, names in os.walk(gen):  # drop what is excluded now; R.java files are written again below
        for n in names:
            rel = os.path.relpath(os.path.join(root, n), gen).replace(os.sep, '/')
            if rel not in wanted:
                os.remove(os.path.join(root, n))
    return gen


def unpack_aars(target):
    aars = os.path.join(target, 'aars')
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    owner, unpacked = {}, []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        dest = os.path.join(target, 'aar', name[:-4])
        stamp = os.path.join(dest, '.stamp')
        aar = os.path.join(aars, name)
        fresh = not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar))
        if fresh:
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.endswith('.jar') and (entry == 'classes.jar' or entry.startswith('libs/')):
                    with z.open(entry) as f, zipfile.ZipFile(f) as jar:
                        for c in jar.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF/'):
                                if c in owner and owner[c] != name:
                                    sys.exit(f'prepare: {c} comes from both {owner[c]} and {name}')
                                owner[c] = name
                        if fresh:
                            # classes, and the Kotlin module files that let kotlinc find top-level functions
                            jar.extractall(classes, [c for c in jar.namelist()
                                                     if not c.startswith('META-INF/') or c.endswith('.kotlin_module')])
                elif fresh and (entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml')):
                    z.extract(entry, dest)
        if fresh:
            rewrite_values(os.path.join(dest, 'res'))
            open(stamp, 'w').close()
        unpacked.append(dest)
    return unpacked


def rewrite_values(res):
    """<id name="x"/> -> <item type="id" name="x"/>; no format= on <attr name="android:..."> in styleables."""
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        if not d.startswith('values'):
            continue
        for n in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, n)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'<id\s+name=', '<item type="id" name=', text)
            new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)


def pinned(base):
    """{(type, name): value} from the hand R$id.java / R$drawable.java files."""
    pins = {}
    for root, _, names in os.walk(os.path.join(base, 'src/main/java')):
        for n in names:
            m = re.match(r'R\$(id|drawable)\.java$', n)
            if not m:
                continue
            for name, value in re.findall(r'public static final int (\w+) = (\d+);', open(os.path.join(root, n)).read()):
                key = (m.group(1), name)
                if pins.get(key, int(value)) != int(value):
                    sys.exit(f'prepare: {key} is pinned to two values')
                pins[key] = int(value)
    return pins


def defined_drawables(res_dirs):
    names = set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for d in os.listdir(res):
            path = os.path.join(res, d)
            if d.startswith('drawable'):
                names.update(os.path.splitext(os.path.splitext(n)[0])[0] for n in os.listdir(path))
            elif d.startswith('values'):
                for n in os.listdir(path):
                    text = open(os.path.join(path, n), encoding='utf-8').read()
                    names.update(re.findall(r'<drawable\s+name="([^"]+)"', text))
                    names.update(re.findall(r'<item\s+type="drawable"\s+name="([^"]+)"', text))
                    names.update(re.findall(r'<item\s+name="([^"]+)"\s+type="drawable"', text))
    return names


def write_pins(base, target, res_dirs):
    pins = pinned(base)
    values = os.path.join(target, 'pins/res/values')
    os.makedirs(values, exist_ok=True)
    have = defined_drawables(res_dirs)
    public, items = [], []
    for (kind, name), value in sorted(pins.items(), key=lambda kv: kv[1]):
        public.append(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>')
        if kind == 'id':
            items.append(f'  <item type="id" name="{name}"/>')
        elif name not in have:
            items.append(f'  <drawable name="{name}">{PLACEHOLDER_COLOUR}</drawable>')
    write_if_changed(os.path.join(values, 'public.xml'), '<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    write_if_changed(os.path.join(values, 'pins.xml'), '<resources>\n' + '\n'.join(items) + '\n</resources>\n')
    return os.path.join(target, 'pins/res')


def write_if_changed(path, text):
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


def run_aapt(base, target, gen, aar_dirs):
    app_res = os.path.join(base, 'src/main/res')
    aar_res = [os.path.join(d, 'res') for d in aar_dirs if os.path.isdir(os.path.join(d, 'res'))]
    pins_res = write_pins(base, target, [app_res] + aar_res)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--output-text-symbols', target,
           '--extra-packages', ':'.join(R_PACKAGES)]
    for res in [app_res, pins_res] + aar_res:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('prepare: aapt failed\n' + r.stdout + r.stderr)
    symbols = {}
    for line in open(os.path.join(target, 'R.txt'), encoding='utf-8'):
        parts = line.split(' ', 3)
        symbols[(parts[1], parts[2])] = line.rstrip('\n')
    for d in aar_dirs:
        write_library_r(d, gen, symbols)


def write_library_r(aar_dir, gen, symbols):
    manifest, rtxt = os.path.join(aar_dir, 'AndroidManifest.xml'), os.path.join(aar_dir, 'R.txt')
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        return
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    if package == APP_PACKAGE or package in R_PACKAGES:
        return
    by_type = {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in symbols:
            continue  # aapt did not make this symbol
        kind, type_, name, value = symbols[(parts[1], parts[2])].split(' ', 3)
        by_type.setdefault(type_, []).append(f'        public static {kind} {name} = {value};')
    if not by_type:
        return
    body = '\n'.join(f'    public static final class {t} {{\n' + '\n'.join(fields) + '\n    }'
                     for t, fields in sorted(by_type.items()))
    path = os.path.join(gen, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    write_if_changed(path, f'package {package};\n\npublic final class R {{\n{body}\n}}\n')


def main():
    base, target = map(os.path.abspath, sys.argv[1:3])
    gen = copy_sources(base, target)
    aar_dirs = unpack_aars(target)
    run_aapt(base, target, gen, aar_dirs)


if __name__ == '__main__':
    main()
