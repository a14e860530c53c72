/*
 * Declares an equality check between two ComparedType values and a pairwise TypeKey matcher, with
 * a shared default taken from ComparisonDefaults' companion.
 */
package app.comparison;

import types.ComparedType;
import types.TypeKey;

public interface Comparison {
    public static final AppComponent defaultInstance = createDefaultInstance();

    static AppComponent createDefaultInstance() {
        ComparisonDefaults.Companion.getClass();
        return ComparisonDefaults.Companion.Default;
    }

    boolean areEqual(ComparedType first, ComparedType second);

    interface Matcher2 {
        boolean matches(TypeKey first, TypeKey second);
    }
}
