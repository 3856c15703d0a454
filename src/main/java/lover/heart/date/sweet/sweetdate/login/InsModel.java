/*
 * Serializable holder for a three-level record: the top level keeps country, language and locale
 * strings plus a ConfigBean, which holds one ViewerBean with profile fields. Every accessor only
 * reads or writes its field, with no checks or copying, so values stay null, or false for the two
 * booleans, until set. Field names keep their underscores and the accessors mirror them, so tools
 * that map by field or bean-property name depend on these exact spellings.
 */
package lover.heart.date.sweet.sweetdate.login;

import java.io.Serializable;

public class InsModel implements Serializable {

    /**
     * Null until setConfig is called, so getConfig().getViewer() on a fresh instance throws a
     * NullPointerException.
     */
    private ConfigBean config;
    private String country_code;
    private String language_code;
    private String locale;

    public ConfigBean getConfig() {
        return config;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public String getLocale() {
        return locale;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Must stay Serializable itself: default Java serialization of an InsModel also writes this
     * nested object, and a field value that is not serializable makes writing fail with
     * NotSerializableException.
     */
    public static class ConfigBean implements Serializable {

        private ViewerBean viewer;

        public ViewerBean getViewer() {
            return viewer;
        }

        public void setViewer(ViewerBean viewer) {
            this.viewer = viewer;
        }

        /**
         * None of the three classes declares a serialVersionUID, so the runtime derives one from
         * the class shape, and adding or renaming a field makes data serialized earlier fail to
         * read back.
         */
        public static class ViewerBean implements Serializable {

            private String biography;
            private String full_name;
            private boolean has_phone_number;
            private boolean has_profile_pic;
            private String id;
            private String profile_pic_url;
            private String profile_pic_url_hd;
            private String username;

            public String getBiography() {
                return biography;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getId() {
                return id;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public String getProfile_pic_url_hd() {
                return profile_pic_url_hd;
            }

            public String getUsername() {
                return username;
            }

            public boolean isHas_phone_number() {
                return has_phone_number;
            }

            public boolean isHas_profile_pic() {
                return has_profile_pic;
            }

            public void setBiography(String biography) {
                this.biography = biography;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setHas_phone_number(boolean has_phone_number) {
                this.has_phone_number = has_phone_number;
            }

            public void setHas_profile_pic(boolean has_profile_pic) {
                this.has_profile_pic = has_profile_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public void setProfile_pic_url_hd(String profile_pic_url_hd) {
                this.profile_pic_url_hd = profile_pic_url_hd;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
