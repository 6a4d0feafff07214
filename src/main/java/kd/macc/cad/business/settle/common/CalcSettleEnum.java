/*
 * Status values of a settle report (status) and of its sub tasks (substatus).
 */
package kd.macc.cad.business.settle.common;

public enum CalcSettleEnum {
    SETTLESTATUS_RUN("run"),
    SETTLESTATUS_FAIL("fail"),
    SETTLESTATUS_ABORT("abort"),
    SETTLESUB_RUN("run");

    private final String value;

    CalcSettleEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
