package mapping;

/**
 * Base of the keys that map a native library's build id per architecture.
 */
public abstract class MappingKey {
}
