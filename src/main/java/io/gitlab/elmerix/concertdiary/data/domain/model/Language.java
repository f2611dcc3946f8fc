package io.gitlab.elmerix.concertdiary.data.domain.model;

/**
 * App languages, each with its locale code and the label shown in the settings.
 */
public enum Language {
    EN("en", "English"),
    DE("de", "Deutsch");

    private final String code;
    private final String label;

    Language(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    // An unknown code gives EN.
    public static Language fromCode(String code) {
        for (Language language : values()) {
            if (language.code.equals(code)) return language;
        }
        return EN;
    }

    public static String[] labels() {
        String[] labels = new String[values().length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = values()[i].label;
        }
        return labels;
    }
}
