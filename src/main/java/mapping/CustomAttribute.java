/*
 * A pair of key and value strings used as an attribute key, compared, hashed and printed by both
 * strings.
 */
package mapping;

import util.ToStringHelper;

public final class CustomAttribute extends AttributeKey {

    public final String key;
    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || o instanceof AttributeKey && this.key.equals(((CustomAttribute)o).key) && this.value.equals(((CustomAttribute)o).value);
    }

    @Override
    public final int hashCode() {
        // Mixes the two string hashes with 1000003, so swapping key and value usually changes the
        // result.
        return (this.key.hashCode() ^ 1000003) * 1000003 ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(new StringBuilder("CustomAttribute{key=").append(this.key).append(", value="), this.value, "}");
    }
}
