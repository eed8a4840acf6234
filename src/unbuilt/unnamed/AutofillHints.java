/*
 * Provides one ContentType for password fields, created when the class is first loaded. The static
 * block passes each hint name to AutofillTypes.of in source order and stores the password result
 * in a final field. First access to INSTANCE or PASSWORD runs the whole block.
 */
package unnamed;

import androidx.compose.ui.autofill.ContentType;

/**
 * Autofill type constants, built once by the static initializer when the class is first loaded.
 */
public final class AutofillHints {
    /**
     * Created before the static block runs, so PASSWORD is still null while this constructor
     * executes.
     */
    public static final AutofillHints INSTANCE = new AutofillHints();
    public static final ContentType PASSWORD;

    static {
        // Every hint goes through AutofillTypes.of, but only the password result is kept in a
        // field; the other results are discarded.
        AutofillTypes.of("username");
        // Assigned exactly once, as a final static field requires; if any call in this block
        // throws, class initialization fails and later uses of the class get NoClassDefFoundError.
        PASSWORD = AutofillTypes.of("password");
        AutofillTypes.of("emailAddress");
        AutofillTypes.of("newUsername");
        AutofillTypes.of("newPassword");
        AutofillTypes.of("postalAddress");
        AutofillTypes.of("postalCode");
        AutofillTypes.of("creditCardNumber");
        AutofillTypes.of("creditCardSecurityCode");
        AutofillTypes.of("creditCardExpirationDate");
        AutofillTypes.of("creditCardExpirationMonth");
        AutofillTypes.of("creditCardExpirationYear");
        AutofillTypes.of("creditCardExpirationDay");
        AutofillTypes.of("addressCountry");
        AutofillTypes.of("addressRegion");
        AutofillTypes.of("addressLocality");
        AutofillTypes.of("streetAddress");
        AutofillTypes.of("extendedAddress");
        AutofillTypes.of("extendedPostalCode");
        AutofillTypes.of("personName");
        AutofillTypes.of("personGivenName");
        AutofillTypes.of("personFamilyName");
        AutofillTypes.of("personMiddleName");
        AutofillTypes.of("personMiddleInitial");
        AutofillTypes.of("personNamePrefix");
        AutofillTypes.of("personNameSuffix");
        AutofillTypes.of("phoneNumber");
        AutofillTypes.of("phoneNumberDevice");
        AutofillTypes.of("phoneCountryCode");
        AutofillTypes.of("phoneNational");
        AutofillTypes.of("gender");
        AutofillTypes.of("birthDateFull");
        AutofillTypes.of("birthDateDay");
        AutofillTypes.of("birthDateMonth");
        AutofillTypes.of("birthDateYear");
        // Other threads reading PASSWORD wait until this last call returns, since the JVM
        // completes the static block before publishing the class.
        AutofillTypes.of("smsOTPCode");
    }
}
