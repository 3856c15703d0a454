/*
 * Static entry points that hand Kotlin function, class, lambda and property references to one
 * shared factory, chosen once when the class loads. The reference methods pass the object to the
 * matching factory method and return that same object, now typed as its reflection interface,
 * while b, i and j return whatever the factory computes.
 */
package kotlin.jvm.internal;

public class k {
    private static final l a;

    // Uses the full reflection factory when it is on the classpath, else the basic one.
    static {
        l factory = null;
        try {
            factory = (l) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // Any of the four caught exceptions leaves factory null, so the field still gets an
        // instance and class loading does not fail because of them.
        a = factory == null ? new l() : factory;
    }

    public static kotlin.reflect.e_2 a(FunctionReference reference) {
        a.a(reference);
        return reference;
    }

    public static kotlin.reflect.c b(Class ownerClass) {
        return a.b(ownerClass);
    }

    public static kotlin.reflect.g_2 c(MutablePropertyReference0 reference) {
        a.c(reference);
        return reference;
    }

    public static kotlin.reflect.h_2 d(MutablePropertyReference1 reference) {
        a.d(reference);
        return reference;
    }

    public static kotlin.reflect.i e(MutablePropertyReference2 reference) {
        a.e(reference);
        return reference;
    }

    public static kotlin.reflect.k f(PropertyReference0 reference) {
        a.f(reference);
        return reference;
    }

    public static kotlin.reflect.l g(PropertyReference1 reference) {
        a.g(reference);
        return reference;
    }

    public static kotlin.reflect.m h(PropertyReference2 reference) {
        a.h(reference);
        return reference;
    }

    public static String i(g_2 function) {
        return a.i(function);
    }

    public static String j(Lambda lambda) {
        return a.j(lambda);
    }
}
