/*
 * Matches colon-separated permission strings, where each part is split again on dots. The input is
 * lowercased and trimmed before parsing, but serialize returns the string exactly as given. One
 * permission implies another only if both have the same number of parts and each part of this one
 * covers the matching part. "*" matches any single subpart, and a trailing "*" also matches
 * everything after it.
 */
package in.priva.olympus.authz.domain.model;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality includes the raw string, so "A:b" and "a:b" are unequal even though each implies the
 * other.
 */
@EqualsAndHashCode
@ToString
public class WildcardPermission implements Permission {

    private static final String WILDCARD_TOKEN = "*";

    private static final String PART_DIVIDER_TOKEN = ":";

    private static final String SUBPART_DIVIDER_TOKEN = ".";

    private final List<List<String>> parts;

    private final String wildcardString;

    public WildcardPermission(String wildcardString) {

        this.wildcardString = wildcardString;
        parts = getParts(Preconditions.checkNotNull(wildcardString).toLowerCase().trim());
    }

    private List<List<String>> getParts(String wildcardString) {

        ArrayList<List<String>> parts = new ArrayList<>();

        // Pattern.quote is needed because "." is a regex metacharacter. split drops trailing empty
        // pieces, so "a:b:" parses like "a:b".
        final List<String> mainParts = List.of(wildcardString.split(Pattern.quote(PART_DIVIDER_TOKEN)));

        mainParts.forEach(part -> {

            List<String> subParts = List.of(part.split(Pattern.quote(SUBPART_DIVIDER_TOKEN)));
            parts.add(subParts);
        });

        return Collections.unmodifiableList(parts);
    }

    @Override
    public boolean implies(Permission permission) {

        if (!(permission instanceof WildcardPermission)) {
            return false;
        }

        WildcardPermission wildcardPermission = (WildcardPermission) permission;

        // The part count must match, so "a:*" never implies "a:b:c".
        if (parts.size() != wildcardPermission.parts.size()) {
            return false;
        }

        for (int currentPartIndex = 0; currentPartIndex < parts.size(); currentPartIndex++) {

            if (!isPremisePart(parts.get(currentPartIndex), wildcardPermission.parts.get(currentPartIndex))) {

                return false;
            }
        }

        return true;
    }

    @Override
    public String serialize() {

        return wildcardString;
    }

    private boolean isPremisePart(List<String> part, List<String> conclusionPart) {

        int subPartFinalIndex = part.size() - 1;
        int conclusionSubPartFinalIndex = conclusionPart.size() - 1;
        int currentSubPartIndex;

        for (currentSubPartIndex = 0; currentSubPartIndex < part.size(); currentSubPartIndex++) {

            String subPart = part.get(currentSubPartIndex);

            // A "*" in last place matches the rest. For example, [a,*] covers [a,b,c].
            if (subPart.equals(WILDCARD_TOKEN) && currentSubPartIndex == subPartFinalIndex) {

                return true;
            }

            if (currentSubPartIndex > conclusionSubPartFinalIndex) {

                return false;
            }

            String conclusionSubPart = conclusionPart.get(currentSubPartIndex);

            if (!subPart.equals(WILDCARD_TOKEN) && !subPart.equals(conclusionSubPart)) {

                return false;
            }
        }

        // Both lists must end together. [a] against [a,b] stops at index 1, which differs from
        // size 2, so the result is false.
        return currentSubPartIndex == conclusionPart.size();
    }
}
