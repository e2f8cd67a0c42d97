/*
 * Checks that BuildIdMappingForArch and CustomAttribute compare by value: equal when every
 * constructor argument matches, with equal hash codes, a fixed toString form, and HashSet lookup
 * through a separate equal instance.
 */
package mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MappingKeyTest {

    @Test
    public void buildIdMappingsAreEqualByEveryField() {
        BuildIdMappingForArch key = new BuildIdMappingForArch("arm64", "libx.so", "abc");
        BuildIdMappingForArch same = new BuildIdMappingForArch("arm64", "libx.so", "abc");
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        // Each of these three keys differs from key in exactly one field, so every field has to
        // take part in equals.
        assertNotEquals(key, new BuildIdMappingForArch("x86", "libx.so", "abc"));
        assertNotEquals(key, new BuildIdMappingForArch("arm64", "liby.so", "abc"));
        assertNotEquals(key, new BuildIdMappingForArch("arm64", "libx.so", "abd"));
        assertEquals("BuildIdMappingForArch{arch=arm64, libraryName=libx.so, buildId=abc}", key.toString());
        // The set is typed as MappingKey, so contains with a distinct but equal object succeeds
        // only if hashCode and equals agree.
        Set<MappingKey> set = new HashSet<>();
        set.add(key);
        assertTrue(set.contains(same));
    }

    @Test
    public void customAttributesAreEqualByKeyAndValue() {
        CustomAttribute attribute = new CustomAttribute("k", "v");
        assertEquals(attribute, new CustomAttribute("k", "v"));
        assertEquals(attribute.hashCode(), new CustomAttribute("k", "v").hashCode());
        // Changing the value alone, then the key alone, shows that both fields count.
        assertNotEquals(attribute, new CustomAttribute("k", "w"));
        assertNotEquals(attribute, new CustomAttribute("j", "v"));
        assertEquals("CustomAttribute{key=k, value=v}", attribute.toString());
    }
}
