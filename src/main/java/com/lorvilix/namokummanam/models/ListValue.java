/*
 * Holds one generic row of up to four loosely typed values, all boxed so each may be null, and
 * renders itself as its first string.
 */
package com.lorvilix.namokummanam.models;

public class ListValue {
    public Double DecimalValue;
    public String StringValue1;
    public String StringValue2;
    public Integer IntValue;

    public ListValue(Double decimalValue, String stringValue1, String stringValue2, Integer intValue) {
        DecimalValue = decimalValue;
        StringValue1 = stringValue1;
        StringValue2 = stringValue2;
        IntValue = intValue;
    }

    public Double getDecimalValue() {
        return DecimalValue;
    }

    public void setDecimalValue(Double decimalValue) {
        DecimalValue = decimalValue;
    }

    public String getStringValue1() {
        return StringValue1;
    }

    public void setStringValue1(String stringValue1) {
        StringValue1 = stringValue1;
    }

    public String getStringValue2() {
        return StringValue2;
    }

    public void setStringValue2(String stringValue2) {
        StringValue2 = stringValue2;
    }

    public Integer getIntValue() {
        return IntValue;
    }

    public void setIntValue(Integer intValue) {
        IntValue = intValue;
    }

    /**
     * Only StringValue1 is used when this object is turned into text, so two rows with the same
     * StringValue1 print alike whatever their other values. If StringValue1 is null, this returns
     * null.
     */
    @Override
    public String toString() {
        return StringValue1;
    }

}
