/*
 * Runs each validator against one accepted and one refused sample, and checks that the date and
 * timestamp validators also require the date to exist, beyond matching their pattern.
 */
package sf.jra.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationTest {

    /**
     * Besides the two samples, every validator passed here must refuse null and the empty string.
     */
    private static void check(ExpressionValidator validator, String good, String bad) {
        assertTrue(good, validator.isValid(good));
        assertFalse(bad, validator.isValid(bad));
        assertFalse(validator.isValid(null));
        assertFalse(validator.isValid(""));
    }

    @Test
    public void validatorsAcceptGoodAndRefuseBadInput() {
        check(new ExpressionValidator("^[a-c]+$"), "abc", "abd");
        // The good and bad routing numbers differ only in their last digit.
        check(BankRoutingNumberValidator.DEFAULT, "011000015", "011000016");
        check(DepartmentNumberValidator.DEFAULT, "N-00-041-EGH-AW", "N-00-041-EGH-A");
        check(PhoneNumberValidator.WITH_OPTIONAL_AREA_CODE, "555-1234", "155-1234");
        check(PostalCodeValidator.US_OR_CANADA, "K1A 0B1", "D1A 0B1");
        check(StateAgentCodeValidator.DEFAULT, "13-1A2B", "00-1A2B");
        check(TimeValidator.DEFAULT_12HR_FORMAT, "1:04 pm", "13:04 pm");
        check(TimeValidator.TECH_24HR_FORMAT, "23:59:59", "24:00");
        check(DateValidator.MDY_FORMAT, "2-29-2020", "13-1-2020");
        check(new TimestampValidator("yyyy-MM-dd HH:mm:ss.SSS"), "2020-02-29 13:04:05.123", "2020-02-29 13:04:05");
    }

    @Test
    public void datesAndTimestampsMustAlsoExist() {
        // The MDY pattern alone accepts day 30 of February, yet isValid refuses it, so validation
        // checks the calendar after the regex matches.
        assertTrue(DateValidator.MDY_FORMAT.getPattern().matcher("2-30-2020").matches());
        assertFalse(DateValidator.MDY_FORMAT.isValid("2-30-2020"));
        // 2019 is not a leap year, so February 29 fails here while it passes for 2020 above.
        assertFalse(new TimestampValidator("yyyy-MM-dd HH:mm:ss.SSS").isValid("2019-02-29 13:04:05.123"));
        assertTrue(new TimestampValidator("yyyy-MM-dd'T'HH:mm:ssZ").isValid("2020-02-29T13:04:05-0600"));
    }

    @Test
    public void alternativeFormsAndChecksumRules() {
        // Nine zeros and a ten-digit value are both refused.
        assertFalse(BankRoutingNumberValidator.DEFAULT.isValid("000000000"));
        assertFalse(BankRoutingNumberValidator.DEFAULT.isValid("0110000150"));
        assertTrue(PostalCodeValidator.US_OR_CANADA.isValid("61704-1234"));
        assertTrue(DepartmentNumberValidator.DEFAULT.isValid("N-00-WAL"));
    }
}
