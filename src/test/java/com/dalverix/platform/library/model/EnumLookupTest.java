/*
 * Pins the enum lookups: PayType by position and by description, the other lookups by position
 * with a fallback constant, and AccountType and DataType by their own codes. Most cases pair a
 * value in range with one just out of range.
 */
package com.dalverix.platform.library.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The enum look-ups the core's int and text codes go through. */
public class EnumLookupTest {
    @Test
    public void payTypeByValueMatchesTheOrdinalNotTheCode() {
        // typeByValue uses the position: 4 is GooglePay, while 21 and -1 fall outside and give
        // UNKNOWN.
        assertEquals(PayType.GooglePay, PayType.typeByValue(4));
        assertEquals(PayType.OTHER, PayType.typeByValue(6));
        assertEquals(PayType.IGAMEBUY, PayType.typeByValue(10));
        assertEquals(PayType.AliPayGlobal, PayType.typeByValue(19));
        assertEquals(PayType.UNKNOWN, PayType.typeByValue(21));
        assertEquals(PayType.UNKNOWN, PayType.typeByValue(-1));
    }

    @Test
    public void payTypeByKeyMatchesTheDescIgnoringCase() {
        assertEquals(PayType.GooglePay, PayType.typeByKey("GOOGLEPAY"));
        assertEquals(PayType.AliPayGlobal, PayType.typeByKey("alipayglobal"));
        // Unknown and UNKNOWN are distinct constants, and "unknown" matches Unknown's description.
        assertEquals(PayType.Unknown, PayType.typeByKey("unknown"));
        // Case is ignored but spaces are not, and null gives UNKNOWN instead of throwing.
        assertEquals(PayType.UNKNOWN, PayType.typeByKey("GooglePay "));
        assertEquals(PayType.UNKNOWN, PayType.typeByKey(null));
    }

    @Test
    public void ordinalLookupsFallBackToTheirFirstConstant() {
        assertEquals(AdType.Access, AdType.adTypeBy(12));
        assertEquals(AdType.Sdk, AdType.adTypeBy(13));
        // One past the last in-range position gives the fallback constant: 14 gives NO_USE.
        assertEquals(AdType.NO_USE, AdType.adTypeBy(14));
        assertEquals(WebMode.IN_APP, WebMode.modeByVal(2));
        assertEquals(WebMode.NO_MODE, WebMode.modeByVal(3));
        assertEquals(ActivityType.CD_KEY, ActivityType.activityTypeBy(1));
        assertEquals(ActivityType.NO_USE, ActivityType.activityTypeBy(-1));
        assertEquals(DialogService.OTHER, DialogService.dialogServiceBy(6));
        assertEquals(DialogService.NO_USE, DialogService.dialogServiceBy(7));
        // This lookup goes the other way, from constant to int, with -1 for null.
        assertEquals(1, ActivityDataType.activityDataTypeBy(ActivityDataType.CODE));
        assertEquals(-1, ActivityDataType.activityDataTypeBy(null));
    }

    @Test
    public void codeLookupsMatchTheCode() {
        // Matches the code, not the position: 3 matches no code and gives UNKNOWN.
        assertEquals(AccountType.GOOGLE, AccountType.accountTypeBy(2));
        assertEquals(AccountType.UNKNOWN, AccountType.accountTypeBy(3));
        assertEquals(DataType.Payment, DataType.dataTypeBy(7));
        assertEquals(DataType.NO_USE, DataType.dataTypeBy(8));
    }
}
