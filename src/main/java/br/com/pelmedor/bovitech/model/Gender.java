package br.com.pelmedor.bovitech.model;

/**
 * Grammatical gender of the word a message talks about, so it can say "o"/"a"; travels as its code.
 */
public enum Gender {
    MALE(0),
    FEMALE(1);

    private final int code;

    Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Unknown codes give MALE. */
    public static Gender fromCode(int code) {
        for (Gender gender : values()) {
            if (gender.code == code) {
                return gender;
            }
        }
        return MALE;
    }
}
