package com.lorvivio.shared.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks a new password against the server's PasswordRegex parameter. The parameter is "" when the
 * server sets none; then every non-empty password is accepted.
 */
public class PasswordValidator {

    private final Pattern pattern;

    public PasswordValidator(String regex) {
        this.pattern = TextUtils.isEmpty(regex) ? null : Pattern.compile(regex);
    }

    /**
     * The whole password has to match the regex.
     */
    public boolean validate(String password) {
        if (TextUtils.isEmpty(password))
            return false;
        return pattern == null || pattern.matcher(password).matches();
    }
}
