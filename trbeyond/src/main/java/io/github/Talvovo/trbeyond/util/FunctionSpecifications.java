/*
 * Carries a function name plus a direction, a fallback case and a hallway length, and prints all
 * four on one line through toString.
 */
package io.github.Talvovo.trbeyond.util;

public class FunctionSpecifications {
    private String functionName;
    private String successDirection;
    private String notSuccessCase;
    private int hallwayLen;
    /**
     * Name-only form: both strings default to a single space, not an empty string, and the hallway
     * length defaults to 0.
     */
    public FunctionSpecifications(String functionName) {
        this(functionName, " ", " ", 0);
    }
    public FunctionSpecifications(String functionName, String successDirection, String notSuccessCase, int hallwayLen) {
        this.functionName = functionName;
        this.successDirection = successDirection;
        this.notSuccessCase = notSuccessCase;
        this.hallwayLen = hallwayLen;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getSuccessDirection() {
        return successDirection;
    }

    public String getNotSuccessCase() {
        return notSuccessCase;
    }

    public int getHallwayLen() {
        return hallwayLen;
    }

    @Override
    public String toString() {
        return "Function Name: " + functionName +
                ", Direction: " + successDirection +
                ", Case: " + notSuccessCase +
                ", Hallway Length: " + hallwayLen;
    }
}
