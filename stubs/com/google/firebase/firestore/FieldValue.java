// Stand-in for Firebase Firestore's FieldValue (not served here): increment and delete, applied by the stand-in's writes.
package com.google.firebase.firestore;

public abstract class FieldValue {
    FieldValue() {}

    public static FieldValue increment(long l) {
        return new Increment(l);
    }

    public static FieldValue delete() {
        return new Delete();
    }

    static final class Delete extends FieldValue {}

    static final class Increment extends FieldValue {
        private final long operand;

        Increment(long operand) {
            this.operand = operand;
        }

        /** The field's new value: the sum with a number, else the operand. */
        Object add(Object old) {
            if (old instanceof Long) return (Long) old + operand;
            if (old instanceof Number) return ((Number) old).doubleValue() + operand;
            return operand;
        }
    }
}
