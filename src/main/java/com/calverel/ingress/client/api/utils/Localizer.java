package com.calverel.ingress.client.api.utils;

import com.calverel.ingress.commons.utils.FileUtils;
import com.calverel.ingress.commons.utils.MessageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;

public class Localizer {
  private static List<Locale> supportedLocales;
  private Locale locale;
  /**
   * Last locale resolved by getInstance, shared by every caller and read by getDefaultLocale.
   */
  private static Locale toUse;
  private static Localizer localizer;
  private static boolean useLangFile = true;

  // Use a set of packages to provide the localized strings. 
  protected Set<String> packages;

  /**
   * Constructs a localizer for the specified locale.
   * 
   * The package {@code com.calverel.ingress.client} containing the message file
   * {@code messages.properties} is used to localize the strings.
   * 
   * The class method getInstancce must create the instance and update the
   * message file location. The same locale must be return by get locale.
   * 
   * @param locale the locale, if {@code null} the default locale is used.
   */
  protected Localizer(Locale locale) {
    this(locale, "com.calverel.ingress.client");
  }
  
  /**
   * Constructs a localizer for the specified locale.
   * 
   * The package {@code packageName} containing the message file
   * {@code messages.properties} is used to localize the strings.
   * 
   * The class method getInstancce must create the instance and update the
   * message file location. The same locale must be return by get locale.
   * 
   * @param locale the locale
   */
  protected Localizer(Locale locale, String packageName) {
    this.locale = locale; 
    packages = new HashSet<>();
    packages.add(packageName);
  }

  /**
   * Gets the default locale
   * 
   * @return default locale for the user
   */
  public static Locale getDefaultLocale() {
    // Before the first getInstance call this is the JVM default locale.
    return toUse != null ? toUse : Locale.getDefault();
  }

  /**
   * Returns an instance of this class for the given locale.
   * 
   * @param locale the locale desired
   * @return an instance for the locale or the default one if the locale is 
   *         null or there is no instance of this class for it.
   */
  public static Localizer getInstance(Locale aLocale) {
    // A new instance is built only when language or country differ from the current one, so a
    // variant change alone reuses it. toUse is updated on every pass through this branch either
    // way.
    if (localizer==null || localizer.getLocale()==null || !localizer.getLocale().equals(aLocale)) {
      Locale oldLocale = null;
      if (localizer!=null) {
        oldLocale = localizer.getLocale();
      }
      // When a language settings file is found, its lang value decides the locale and aLocale is
      // ignored.
      toUse = getDefaultLocale(useLangFile ? findLanguageSettingsDotTxt() : null, aLocale);
      if ((oldLocale==null) || (!oldLocale.getLanguage().equals(toUse.getLanguage())) || (!oldLocale.getCountry().equals(toUse.getCountry()))) {
        localizer = new Localizer(toUse);
      }
    }
    return localizer;
  }

  /**
   * Returns an instance of this class for the given locale.
   * 
   * @param locale the locale desired
   * @return an instance for the locale or the default one if the locale is 
   *         null or there is no instance of this class for it.
   */
  public static Localizer getInstance(String language) {
    // Turning the string into a Locale is left to MessageUtils.
    return getInstance(MessageUtils.convertToLocale(language));
  }
  
  /**
   * Gets the locale associated with this message localizer.
   * 
   * @return the locale
   */
  public Locale getLocale() {
    return locale;
  }
  
  /**
   * Gets the localized string for the given key using the appropriated locale.  
   * 
   * It will try to lookup the localized message in the different packages that have been added.
   * It will stop as soon as there is a localized string associated with the given key.
   * 
   * The returned string can contain replacement field markers (i.e., {0}, {1}, {2}, ...) 
   * that will be replaced by the arguments in the call to this method.
   * 
   * @param key - the key for the desired string
   * @param arguments - the values that are used to replace the replacement field markers
   * @return a string for the specified key in the given locale for the given localizer. 
   *         If the key is not found, then ???key??? is returned.
   */
  public String getString(String key, Object... arguments) {
    String msg = "???" + key + "???";
    
    // HashSet iteration order is unspecified, so with several packages the one that answers first
    // does not follow the order of addPackage calls.
    for (String pkgName : packages) {
      StringBuffer messageFile = new StringBuffer(pkgName);
      messageFile.append(".messages");
      
      try {
        // A package that throws leaves msg unchanged, so the result is the previous package's
        // answer, or "???key???" if every package threw.
        msg = MessageUtils.getString(messageFile.toString(), locale, key, arguments);
      } catch (MissingResourceException e) {
        // Ignore and keep trying with new packages if available
      }
      // Lookup stops at the first non-null result that differs from the key itself.
      if (msg != null && !msg.equals(key) && !msg.equals("???" + key + "???")) break;
    }
    return msg;
  }
  
  /**
   * Returns a list of supported languages of the localized string resources. 
   * Each language is describe by a {@code Locale} object.
   * 
   * @return a list of locales for the currently supported languages.
   */
  public static List<Locale> getSupportedLocales() {
    // Computed once from the instance made by getInstance and then cached, so later addPackage
    // calls do not change it. The JVM default locale is added when missing.
    if (supportedLocales == null) {
      supportedLocales = new ArrayList<>();
      for (String messagesPath : localizer.packages) {
        messagesPath = messagesPath + ".messages";
        for (Locale l : MessageUtils.getSupportedLocales(messagesPath)) {
          if (!supportedLocales.contains(l)) {
            supportedLocales.add(l);
          }
        }
        if (!supportedLocales.contains(Locale.getDefault())) {
          supportedLocales.add(Locale.getDefault());
        }
      }
    }
    return supportedLocales;
  }
  
  /**
   * Find the language settings file.
   * 
   * @return the file or null if not found.
   */
  static private File findLanguageSettingsDotTxt() {
    File f = null;
    File savedAnsLanguages = null;

    String dir = null;
    String dotansys = null;
    String commonFiles = "commonfiles"; 
    String version = Platform.CALVEREL_VERSION;
    String languagesettings = "languagesettings.txt";

    if (Platform.isWindows()) {
      dir = System.getenv("APPDATA");
      dotansys = "Calverel";
    } else {
      dir = System.getProperty("user.home");
      dotansys = ".calverel";
    }

    // Segments: the base directory, then "Calverel" on Windows or ".calverel" elsewhere, then
    // Platform.CALVEREL_VERSION, then languagesettings.txt. The base is APPDATA on Windows and
    // user.home elsewhere.
    String savedAns = FileUtils.join(new String[] {dir, dotansys, version, languagesettings});
    savedAnsLanguages = new File(savedAns);
    // A missing or empty user file counts as absent, so the install-wide file under AWP_ROOT182 is
    // tried next. The user file always wins when present.
    if (!savedAnsLanguages.exists() || savedAnsLanguages.length()==0L) {
      savedAnsLanguages = null;
    }

    // Can the lang be found in the savedAnsLanguages file?
    if (savedAnsLanguages != null) {
      f = savedAnsLanguages;
    } else {
      String calverelRoot = System.getenv("AWP_ROOT182");
      if (calverelRoot != null) {
        // Try finding the common files version.
        String language = Platform.isWindows() ? "Language" : "language";
        String commonLang = FileUtils.join(new String [] {calverelRoot, commonFiles, language, languagesettings});
        File ff = new File(commonLang);
        if (ff.exists() && ff.length()>0L) {
          f = ff;
        }
      }
    }
    return f;
  }
  
  /**
   * Gets the lang identifier for the Calverel process.
   * 
   * @return the locale that Calverel uses to display the messages.
   */
  private static Locale getDefaultLocale(File langFile, Locale aLocale) {
    Locale calverelLocale = null;
    // The file is read as a Properties file, and only the "lang" key is used.
    if (langFile != null && langFile.exists()) {
      Properties props = new Properties();
      try (FileInputStream in = new FileInputStream(langFile)) {
        props.load(in);
        String lang = (String) props.get("lang");
        if (lang != null) {
          // dan-DK --> dan_DK
          lang = lang.replaceAll("-", "_");
          calverelLocale = MessageUtils.convertToLocale(lang);
        }
      } catch (IOException e) {
      }
    } else {
      // Without a settings file the caller's locale is used, or the JVM default when that is null.
      if (aLocale == null) {
        calverelLocale = Locale.getDefault();
      } else {
        calverelLocale = aLocale;
      }
    }
    if (calverelLocale == null) {
      calverelLocale = aLocale != null ? aLocale : Locale.getDefault();
    }
    return calverelLocale;
  }
  
  /**
   * Extend the package where to look for localized strings.
   * 
   * @param pkgName the package name
   */
  public void addPackage(String pkgName) {
    packages.add(pkgName);
  }
  
  /**
   * Set the locale to be used for localizing the strings.
   * 
   * @param locale the locale
   */
  public void setLocale(Locale aLocale) {
    // getInstance compares against this value, so changing it on the shared instance can cause a
    // rebuild on the next call.
    locale = aLocale; 
  }
  
  /**
   * Takes effect on the next getInstance call that resolves the locale; an existing instance is
   * not rebuilt by this call.
   */
  public static void useLanguageSettingsDotTxt(boolean useLangFile) {
      Localizer.useLangFile = useLangFile;
  }
}
