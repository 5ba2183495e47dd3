package com.calverel.ingress.commons.utils;

import com.calverel.ingress.commons.ApplicationConfiguration;
import com.calverel.ingress.commons.IngressExceptionDetails;
import com.calverel.ingress.commons.IngressRuntimeException;
import com.calverel.ingress.commons.model.InvalidNameException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.io.IOUtils;

/**
 * This class is a utility class for handling localizable messages for the
 * application. It depends on some conventions regarding subdirectories and
 * resource bundle names and provides convenient wrappers to localize
 * well-defined message formats such as those produced by
 * {@link IngressExceptionDetails}.
 */
public class MessageUtils {

    /**
     * Custom bundles are added after the base and localized bundles for every base name: first the
     * English one, then the one for the requested locale.
     */
    private static final String CUSTOM_BUNDLE_NAME = "custom";
    private static final String BUNDLES_FOLDER_PATH_PROP = "ekm.bundles.path";

    /**
     * Entries are keyed by "language/baseName" and are never removed, so a bundle file added or
     * changed after the first lookup is not seen by later lookups.
     */
    private static Map<String, ApplicationResourceBundle> loadedBundles =
        new ConcurrentHashMap<String, ApplicationResourceBundle>();

    /**
     * These loaders are searched after the default one. loadLocalizedBundle also adds each calling
     * thread's context class loader here, and it stays for all later lookups.
     */
    private static final Set<ClassLoader> loaders = new CopyOnWriteArraySet<ClassLoader>();

    public static void addLoader(ClassLoader loader) {
        loaders.add(loader);
    }

    /**
     * Load an {@link ApplicationResourceBundle} by base name. The base bundle,
     * the localized bundle and the custom bundles (English and the given locale)
     * are combined, skipping any that are missing. The result is cached per
     * language and base name.
     * 
     * @param baseName the name of the base bundle
     * @param locale the locale used to search for a suitable bundle
     * @return the combined bundle
     */
    public static ApplicationResourceBundle getBundle(String baseName, Locale locale) {
        // Only the language is part of the key, so en_US and en_GB share one cached bundle, e.g.
        // under "en/messages".
        String key = locale.getLanguage() + "/" + baseName;

        ApplicationResourceBundle appBundle = null;

        // If two threads miss at the same time, both may build the bundle; the later put replaces
        // the earlier one.
        appBundle = loadedBundles.get(key);

        if (appBundle == null) {
            appBundle = new ApplicationResourceBundle(locale);

            ResourceBundle baseBundle = null;
            try {
                // Every part is optional. A missing part is skipped, so the combined bundle may
                // hold no bundles at all.
                baseBundle = loadBaseBundle(baseName);
                appBundle.addBundle(baseBundle, true);
            } catch (MissingResourceException e) {
            }

            ResourceBundle localizedBundle = null;
            try {
                localizedBundle = loadLocalizedBundle(baseName, locale);
                appBundle.addBundle(localizedBundle, true);
            } catch (MissingResourceException e) {
            }

            try {
                localizedBundle = loadLocalizedBundle(CUSTOM_BUNDLE_NAME, Locale.ENGLISH);
                appBundle.addBundle(localizedBundle, true);
            } catch (MissingResourceException e) {
            }

            try {
                localizedBundle = loadLocalizedBundle(CUSTOM_BUNDLE_NAME, locale);
                appBundle.addBundle(localizedBundle, true);
            } catch (MissingResourceException e) {
            }

            // The result is cached even when empty, so later calls will not retry the missing
            // files.
            loadedBundles.put(key, appBundle);
        }

        return appBundle;
    }

    /**
     * Convert the string representation of a locale to its Java representation.
     * The parts (language, country, variant) are separated by underscores, as in
     * {@link Locale#toString()}.
     * 
     * @param name The name of the locale
     * @return the Java representation
     */
    public static Locale convertToLocale(String name) {
        // Rejected here because split would otherwise throw NullPointerException.
        if (name == null) {
            throw new InvalidLocaleNameException(name);
        }

        // split drops trailing empty strings. For example, "en_US" gives ["en", "US"], "en__POSIX"
        // gives ["en", "", "POSIX"], and "_" gives an empty array.
        String[] parts = name.split("_");
        if (parts == null || parts.length == 0) {
            throw new InvalidLocaleNameException(name);
        }

        String lang = parts[0];
        String country = null;
        String variant = null;

        if (parts.length > 1) {
            country = parts[1];
        } else {
            // A single part, including the empty string, becomes a language-only locale.
            return new Locale(lang);
        }

        if (parts.length > 2) {
            variant = parts[2];
        } else {
            return new Locale(lang, country);
        }

        // An empty language or country is rejected only when both are empty and a variant follows,
        // as in "__X".
        if (lang.length() == 0 && country.length() == 0) {
            throw new InvalidLocaleNameException(name);
        }

        return new Locale(lang, country, variant);
    }

    /**
     * @param baseName the basename of the resource bundle
     * @param locale the locale to use to lookup the bundle
     * @param key the key within the localizable bundle of the message to be
     *            generated
     * @param params optional arguments used to produce formatted strings
     * @return an appropriately-localized {@link String}
     */
    public static String getString(String baseName, Locale locale, String key, Object... params) {
        String result = null;

        if (baseName != null && locale != null) {
            ResourceBundle bundle = getBundle(baseName, locale);
            result = getString(bundle, key, params);
        }

        return result;
    }

    /**
     * Retrieve a localized string by key.
     * 
     * @param bundle the bundle which will be checked for the message/key
     * @param key the key into that specified bundle of the target message
     * @param params optional arguments used to produce formatted strings
     * @return an appropriately-localized {@link String}
     */
    public static String getString(ResourceBundle bundle, String key, Object... params) {

        String pattern = null;

        // A null bundle or key leaves the pattern null.
        if (bundle != null && key != null) {
            try {
                pattern = bundle.getString(key);
            } catch (MissingResourceException mre) {
                // A missing key returns the key itself, unformatted, even when params are given.
                return key;
            }
        }

        // params is null only when null is passed explicitly. A call with no arguments passes an
        // empty array, so the pattern still goes through MessageFormat, and quotes and braces in
        // it are interpreted.
        if (params == null) {
            return pattern;
        } else {
            if (pattern == null) {
                return null;
            }
        }

        // Reached only with a non-null bundle and pattern.
        Locale locale = bundle.getLocale();

        // Numbers and dates in params follow the bundle's locale; in an English locale, "{0}" with
        // 1234 gives "1,234".
        MessageFormat fmt = new MessageFormat(pattern, locale);

        return fmt.format(params);

    }

    /**
     * Get a client-localized error summary for the given exception if it contains
     * tagged information specified by the {@link IngressExceptionDetails}
     * interface.
     * 
     * @param e the exception configured with appropriately localized error message
     *          information
     * @param locale the locale used to localize the error message
     * @return the error message summary
     */
    public static String getExceptionMessage(Exception e, Locale locale) {
        // Other exceptions ignore the locale and may return null.
        if (!(e instanceof IngressExceptionDetails)) {
            return e.getLocalizedMessage();
        }

        IngressExceptionDetails customDetails = (IngressExceptionDetails) e;

        String result = null;
        String key = customDetails.getKey();

        // A missing key comes back as the key itself, not null. So the cause chain below is
        // consulted only when the basename, locale, key or pattern is null.
        try {
            result = getString(customDetails.getBundleBasename(), locale, key,
                customDetails.getParams());
        } catch (MissingResourceException mre) {
        }

        if (result == null) {
            // If the top-level object doesn't yield a valid localized string,
            // check the ancestor chain until we find one

            Throwable t = customDetails.getCause();

            // The first non-null message along the cause chain is used.
            while (result == null && t != null) {
                result = t.getLocalizedMessage();
                t = t.getCause();
            }

            if (result == null) {
                // The result is never null here.
                result = (key != null ? key : "");
            }
        }

        return result;
    }

    /**
     * Generate the localized detail message of an exception, looked up by its
     * detail key.
     * 
     * @param details information describing the exception to be used for message
     *                generation
     * @param locale  the locale used to generate the localized message
     * @return the localized detail message
     */
    public static String getExceptionDetailMessage(IngressExceptionDetails details, Locale locale) {

        // A null detail key yields a null message.
        String key = details.getDetailKey();

        return getString(details.getBundleBasename(), locale, key, details.getParams());
    }

    /**
     * Get a list of supported {@link Locale}s for the given resource bundle.
     * 
     * @param baseName the name of the base resource bundle
     * @return the list of supported locales
     */
    public static List<Locale> getSupportedLocales(String baseName) {
        List<Locale> supportedLocales = new ArrayList<Locale>();
        Locale[] list = Locale.getAvailableLocales();
        for (Locale locale : list) {
            try {
                // The disk check matches by language only. A file under the "fr" folder therefore
                // makes every fr_* locale supported.
                loadLocalizedBundle(baseName, locale);
                supportedLocales.add(locale);
            } catch (MissingResourceException e) {
                try {
                    ResourceBundle rb = ResourceBundle.getBundle(baseName, locale);
                    Locale currentLocale = rb.getLocale();
                    // Fallback resolution may return a parent locale, such as fr for fr_CA. Only
                    // an exact match is counted.
                    if (currentLocale.equals(locale)) {
                        supportedLocales.add(rb.getLocale());
                    }
                } catch (MissingResourceException e2) {
                }
            }
        }

        return supportedLocales;
    }

    public static String localizeErrorMessage(InvalidNameException e) {
        return null;
    }

    private static ResourceBundle loadBaseBundle(String baseName) {
        Locale root = new Locale("", "", "");
        try {
            // The default class loader is tried first, then each registered loader. If none has
            // the bundle, the first exception is rethrown.
            return ResourceBundle.getBundle(baseName, root);
        } catch (MissingResourceException e) {
            for (ClassLoader loader : loaders) {
                try {
                    return ResourceBundle.getBundle(baseName, root, loader);
                } catch (MissingResourceException e1) {
                }
            }
            throw e;
        }
    }

    /**
     * Load a {@link PropertyResourceBundle} according to the various naming
     * conventions, checking the bundles folder on disk ahead of the bundles
     * available from the registered class loaders.
     * 
     * @param baseName the name of the bundle
     * @param locale the locale of the bundle
     * @return the loaded bundle
     */
    public static ResourceBundle loadLocalizedBundle(String baseName, Locale locale) {
        // The system property is read on every call and overrides the default folder under the
        // application home.
        String bundlesPath = System.getProperty(BUNDLES_FOLDER_PATH_PROP,
            FileUtils.join(ApplicationConfiguration.HOME_PATH, "bundles"));

        String language = locale.getLanguage();
        // The disk file is keyed by language, while class loader resources use the full locale
        // string. For French Canada this gives "<bundles>/fr/messages.properties" on disk and
        // "fr_CA/messages.properties" on the class path.
        String bundlePath = FileUtils.join(bundlesPath, language, baseName + ".properties");
        File candidateFile = new File(bundlePath);
        InputStream stream = null;
        PropertyResourceBundle rb = null;
        try {
            stream = new FileInputStream(candidateFile);
            return new PropertyResourceBundle(stream);
        } catch (IOException ex) {
            ClassLoader currLoader = Thread.currentThread().getContextClassLoader();
            if (!loaders.contains(currLoader))
                loaders.add(currLoader);
            for (ClassLoader loader : loaders) {
                // The first loader holding the resource wins. Loaders are searched in the order
                // they were added, so with duplicates across loaders the choice depends on that order.
                stream = loader.getResourceAsStream(locale.toString() + "/" + baseName + ".properties");
                if (stream == null) {
                    continue;
                }
                try {
                    rb = new PropertyResourceBundle(stream);
                } catch (IOException e) {
                    // A read failure is reported with the message of the earlier disk failure.
                    throw new MissingResourceException(ex.getMessage(), bundlePath, null);
                }
                // Return the first matching bundle
                break;
            }
            if (rb == null) {
                // If no bundle was found in any class loader, then throw
                // MissingResourceException
                throw new MissingResourceException(ex.getMessage(), bundlePath, null);
            } else {
                return rb;
            }
        } finally {
            // PropertyResourceBundle reads the whole stream in its constructor, so closing the
            // stream here does not affect the returned bundle.
            IOUtils.closeQuietly(stream);
        }
    }

    public static class InvalidLocaleNameException extends IngressRuntimeException {

        private static final long serialVersionUID = 1L;

        /**
         * @param name the name of the invalid locale
         */
        public InvalidLocaleNameException(String name) {
            super("Invalid locale: " + name);
        }

    }
}
