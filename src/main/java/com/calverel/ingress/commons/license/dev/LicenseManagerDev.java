/*
 * Checks a local license file before granting licenses. acquire reads the first line of the file
 * under the application home path, Base64-decodes and decrypts it into a string token, and splits
 * that token at its first semicolon into an authorized IP address and a US short-format expiration
 * date. The grant succeeds only when that date has not passed and one of this host's addresses,
 * excluding loopback, wildcard and link-local ones, matches the IP text exactly. The decrypted
 * token stays in an instance field between calls, and grant counts go through the inherited
 * increment and decrement methods.
 */
package com.calverel.ingress.commons.license.dev;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.license.LicenseException;
import com.calverel.ingress.commons.license.LicenseManager;
import com.calverel.ingress.commons.license.LicenseStatus;
import com.calverel.ingress.commons.license.LicenseUser;
import com.calverel.ingress.commons.utils.CodecUtils;
import com.calverel.ingress.commons.utils.Encryption;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <code>LicenseManagerDev</code> is responsible to coordinate licensing on the
 * platform.
 */
public class LicenseManagerDev extends LicenseManager
{

    //
    // Fields
    //

    /**
     * Position of the field within a license for IP.
     */
    public static final int LICENSE_FIELD_IP = 1;

    /**
     * Position of the field within a license for expiration date.
     */
    public static final int LICENSE_FIELD_EXPIRATION = 2;

    /**
     * Encryption algorithm.
     */
    final static String ENCRYPTION_ALGORITHM = "TripleDES";

    /**
     * License file name.
     */
    private static final String LICENSE_FILE_NAME = "license.dat";

    /**
     * License file full path name.
     */
    private static final String LICENSE_FILE =
        ApplicationConfiguration.HOME_PATH + "/" + LICENSE_FILE_NAME;

    // License file data.
    private Object token = null;


    //
    // Instance methods
    //

    //
    // From LicenseManager
    //

    @Override
    protected void enableGateway()
    {
        // File-based licensing has no gateway to enable, so this step does nothing.
        return;
    }

    @Override
    protected void initialize()
    {
        // noop
    }

    @Override
    protected void terminate()
    {
        // noop
    }

    /**
     * Re-reads and decrypts the license file on every call, so a changed file takes effect on the
     * next acquire. Any failure, such as a missing file, a bad decryption, an unparsable date or
     * an invalid license, is rethrown wrapped in a LicenseException; on success the inherited
     * count for size is raised and true is returned.
     */
    @Override
    public boolean acquire(int size) throws LicenseException
    {
        // Read license file.
        try
        {
            readLicenseFile(LICENSE_FILE);

            // Field 2 is everything after the first semicolon, so a token of the form IP;DATE
            // yields DATE.
            String expiration =
                getExpirationDate((String) getToken());

            // Locale.US short style reads numeric month/day/year dates; checkExpired builds the
            // same format, so the logged date and the checked date agree.
            DateFormat df =
                DateFormat.getDateInstance(
                    DateFormat.SHORT, Locale.US);

            Date expirationDate;

            try
            {
                // An unparsable date escapes as IngressRuntimeException, which the outer catch
                // turns into a LicenseException.
                expirationDate = df.parse(expiration);
            }
            catch (ParseException e)
            {
                throw new IngressRuntimeException(e);
            }

            // The token field is typed Object, so it is checked before the String casts in the
            // checks below.
            if (!(token instanceof String))
            {
                throw new LicenseException("invalidLicense");
            }

            // Check the license.
            if (checkExpired(((String) token))
                || !checkAuthorized(((String) token)))
            {
                // Both checks extract fields from the token again; checkAuthorized also resolves
                // this host's addresses, which throws IngressRuntimeException if the host name
                // cannot be resolved.
                throw new LicenseException("invalidLicense");
            }

            // Increment license count.
            incrementAcquired(size);

            // Logged only after the count has been raised, so the message marks a completed grant.
            log.info("This server expires on " + df.format(expirationDate));
        }
        catch (Exception x)
        {
            throw new LicenseException(x);
        }

        return true;
    }

    /**
     * The feature name is ignored; exceptions from acquire(size) pass straight through to the
     * caller.
     */
    @Override
    public String acquire(String feature, int size) throws LicenseException
    {
        return acquire(size)
               ? "acquired"
               : "failed";
    }

    /**
     * Reports availability without reading the license file.
     */
    @Override
    public boolean exists(int size)
    {
        return true;
    }

    @Override
    public String getError()
    {
        return "";
    }

    /**
     * The raw-data and status methods here return empty strings or empty objects, because this
     * manager holds no license data beyond the decrypted token.
     */
    @Override
    public String getRawAcademicLicenseData() throws LicenseException
    {
        return "";
    }

    @Override
    public String getRawLicenseStatus(int size)
    {
        return "";
    }

    @Override
    public String getRawLicenseStatus(String typeOfProduct)
    {
        return "";
    }

    @Override
    public String getRawSiteLicenseData()
    {
        return "";
    }

    @Override
    public LicenseStatus getLicenseStatus(String typeOfProduct)
    {
        return new LicenseStatus();
    }

    @Override
    public Set<String> getSiteLicensed(String licenseContent)
    {
        return new HashSet<String>();
    }

    /**
     * Reads the inherited count that acquire raises and release lowers.
     */
    @Override
    public boolean isAcquired(int size)
    {
        return (getAcquiredCount(size) > 0);
    }

    /**
     * The user's type names the MessageDigest algorithm, and an unknown name becomes
     * LicenseException negotiationFailed. The terms are turned into a String and re-encoded with
     * the platform default charset before hashing, so non-ASCII terms can hash differently on
     * hosts with different charsets.
     */
    @Override
    public byte[] negotiate(LicenseUser user) throws LicenseException
    {
        String type = user.getType();

        // Get the hash algorithm from the provider.
        MessageDigest messageDigest = null;

        try
        {
            messageDigest = MessageDigest.getInstance(type);
        }
        catch (NoSuchAlgorithmException x)
        {
            throw new LicenseException("negotiationFailed", x);
        }

        // Get a message digest.
        messageDigest.update(new String(user.getTerms()).getBytes());

        // Return the message digest.
        return messageDigest.digest();
    }

    /**
     * Lowers the inherited count and returns true; errors from decrementAcquired propagate
     * unchanged.
     */
    @Override
    public boolean release(int size) throws LicenseException
    {
        // Decrement license count.
        decrementAcquired(size);

        // Return the result.
        return true;
    }

    @Override
    public boolean release(String name, int size) throws LicenseException
    {
        return release(size);
    }

    /**
     * The count is read once before the loop, so the number of release calls is fixed up front;
     * for example, a count of 3 makes exactly three release(size) calls.
     */
    @Override
    public boolean releaseAll(int size) throws LicenseException
    {
        int count = getAcquiredCount(size);

        for (int i = 0; i < count; ++i)
        {
            release(size);
        }

        return true;
    }


    //
    // Private methods
    //

    /**
     * Does some basic validation of an <code>InetAddress</code> instance.
     *
     * @param addr the <code>InetAddress</code> to validate.
     * @return whether the supplied address is valid.
     */
    private boolean validateInetAddress(InetAddress addr)
    {
        // Excludes loopback, wildcard and link-local addresses, so only an address bound to a real
        // interface can match the licensed IP.
        if (addr.isLoopbackAddress())
        {
            return false;
        }
        else if (addr.isAnyLocalAddress())
        {
            return false;
        }
        else
        {
            return !addr.isLinkLocalAddress();
        }
    }

    /**
     * True when the current time is strictly after the parsed date. DateFormat sets that date to
     * midnight at the start of the day in the default time zone, so the license counts as expired
     * from the start of its expiration day.
     */
    private boolean checkExpired(String license)
    {
        // Get expiration date.
        String expiration = getExpirationDate(license);

        DateFormat df =
            DateFormat.getDateInstance(
                DateFormat.SHORT, Locale.US);

        // Get current date.
        Date d = Calendar.getInstance().getTime();

        Date expirationDate;

        try
        {
            expirationDate = df.parse(expiration);
        }
        catch (ParseException e)
        {
            throw new IngressRuntimeException(e);
        }

        // Return the result.
        return d.after(expirationDate);
    }

    /**
     * Resolves every address of the local host name. The comparison is on text, so the licensed
     * value must match getHostAddress output exactly; another notation of the same address does
     * not match.
     */
    private boolean checkAuthorized(String license)
    {
        // Get authorized IP addresses.
        String allowedIP = getAuthorizedIpAddress(license);

        // Get all IP.
        InetAddress[] ip = getAllInetAddresses(getHostName());

        // Check for validity.
        for (InetAddress addr : ip)
        {
            if (validateInetAddress(addr)
                && addr.getHostAddress().equals(allowedIP))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Reverses the license encoding: the file line is Base64 text, which is decoded and then
     * decrypted with the TripleDES engine. Each failure step reports the same invalidOrMissing key
     * and does not attach the underlying exception.
     */
    private static byte[] decryptKey(String key)
    {
        //
        // Create the encryption engine.
        //

        Encryption cipherEncryption = null;

        try
        {
            cipherEncryption = new Encryption(ENCRYPTION_ALGORITHM);
        }
        catch (Exception x)
        {
            throw new LicenseException("invalidOrMissing");
        }

        byte[] keyBytes = null;

        //
        // Get the license key.
        //

        try
        {
            keyBytes = key.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException x)
        {
            throw new LicenseException("invalidOrMissing");
        }

        //
        // Decrypt the attributes.
        //

        try
        {
            keyBytes = cipherEncryption.decrypt(CodecUtils.decodeBase64(keyBytes));
        }
        catch (Exception x)
        {
            throw new LicenseException("invalidOrMissing");
        }

        // Return the result.
        return keyBytes;
    }

    /**
     * Failure to resolve the host name is turned into an unchecked IngressRuntimeException.
     */
    private static InetAddress[] getAllInetAddresses(String hostname)
    {
        InetAddress[] result = null;

        try
        {
            result = InetAddress.getAllByName(hostname);
        }
        catch (UnknownHostException x)
        {
            throw new IngressRuntimeException(
                "Cannot enumerate IP addresses "
                + "bound this host.");
        }

        return result;
    }

    private String getAuthorizedIpAddress(String license)
    {
        // Return the result.
        return getFieldFromLicenseKey(license, LICENSE_FIELD_IP);
    }

    private String getExpirationDate(String license)
    {
        // Return the result.
        return getFieldFromLicenseKey(license, LICENSE_FIELD_EXPIRATION);
    }

    /**
     * The local host name is later resolved back into all of its addresses by getAllInetAddresses.
     */
    private static String getHostName()
    {
        String result = null;

        try
        {
            result = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            throw new IngressRuntimeException(
                "Cannot determine hostname of this host.");
        }

        return result;
    }

    /**
     * The reluctant first group stops at the first semicolon and the second group takes the rest,
     * so "A;B;C" gives A for pos 1 and "B;C" for pos 2. Because dot does not match line
     * terminators, a string with no semicolon or with a line break yields null.
     */
    private static String getFieldFromLicenseKey(String license, int pos)
    {
        String result = null;

        // Get license file entry.
        Matcher matcher =
            Pattern.compile(
                "(.*?);(.*)", Pattern.CASE_INSENSITIVE).matcher(license);

        if (matcher.matches() && (matcher.groupCount() == 2))
        {
            // Return the result.
            result = matcher.group(pos);
        }

        return result;
    }

    /**
     * Returns only the first line, without its line terminator, or null for an empty file; a
     * missing or unreadable file becomes LicenseException invalidOrMissing.
     */
    private static String getLicenseKey(String fullPath)
    {
        // Setup the file reader.
        File licenseFile = new File(fullPath);

        BufferedReader in = null;

        try
        {
            in = new BufferedReader(new FileReader(licenseFile));
        }
        catch (FileNotFoundException x)
        {
            throw new LicenseException("invalidOrMissing");
        }

        // Read the line.
        String result = null;

        try
        {
            result = in.readLine();
            in.close();
        }

        // Unable to read the file.

        catch (IOException x)
        {
            throw new LicenseException("invalidOrMissing");
        }

        // Return the encrypted attributes.
        return result;
    }

    private Object getToken()
    {
        return token;
    }

    /**
     * Replaces the stored token on each call; the decrypted bytes are decoded with the platform
     * default charset.
     */
    private void readLicenseFile(String licenseFile) throws Exception
    {
        //
        // Read license file.
        //

        byte[] keyBytes = decryptKey(getLicenseKey(licenseFile));

        // Assign.
        setToken(new String(keyBytes));
    }

    private void setToken(Object token)
    {
        this.token = token;
    }
}
