/*
 * Expands {$NAME} placeholders in a string with values from the process environment, scanning
 * again after each replacement until no placeholder matches.
 */
package com.calverel.ingress.commons.fts.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationUtils {

  public static String ENV_VAR_REGEX = "\\{\\$\\w*\\}";

  public static final Pattern ENV_VAR_PATTERN = Pattern.compile(ENV_VAR_REGEX);

  public static String replaceFromEnv(String startingString) {

    String partiallyElaboratedString = startingString;

    boolean evFound;
    do {
      Matcher matcher = ENV_VAR_PATTERN.matcher(partiallyElaboratedString);
      evFound = matcher.find();

      if (evFound) {
        // get the environment variable name and extract its value from the environment
        String envVariableName = matcher.group();
        // Strips the leading "{$" and the trailing "}", so {$HOME} yields HOME.
        String elaboratedEnvVarName = envVariableName.substring(2, envVariableName.length() - 1);
        String elaboratedEnvVarValue = System.getenv(elaboratedEnvVarName);
        if (elaboratedEnvVarValue != null) {
          // replace substitutes every occurrence of this same placeholder in one pass.
          partiallyElaboratedString =
              partiallyElaboratedString.replace(envVariableName, elaboratedEnvVarValue);
        } else {
          // An unset variable is replaced by its bare name, so {$FOO} becomes FOO and stops
          // matching the pattern.
          partiallyElaboratedString =
              partiallyElaboratedString.replace(envVariableName, elaboratedEnvVarName);
        }
      }
    } while (evFound);
    return partiallyElaboratedString;
  }
}
