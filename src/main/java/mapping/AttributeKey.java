package mapping;

/**
 * Base of the key and value attributes.
 */
public abstract class AttributeKey {
}
