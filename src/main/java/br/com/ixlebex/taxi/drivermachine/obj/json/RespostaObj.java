/*
 * Gives every request class the two fields CoreService checks on each answer.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * Each request class is also its answer's class, so the server's success flag and validation
 * errors sit here, once for all.
 */
public abstract class RespostaObj implements Serializable {

    /**
     * False when the answer lacks the key. CoreService reports an error only when validationErrors
     * also has entries.
     */
    private boolean success;
    /**
     * CoreService passes on only the first entry's message.
     */
    private ValidationError[] validationErrors;

    public boolean isSuccess() {
        return success;
    }

    public ValidationError[] getValidationErrors() {
        return validationErrors;
    }

    public static class ValidationError implements Serializable {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
