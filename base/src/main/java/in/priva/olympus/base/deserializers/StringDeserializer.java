/*
 * Jackson deserializer for String fields that rewrites incoming values according to the Trim,
 * Uppercase and Lowercase annotations on the target field. Jackson calls createContextual for a
 * property, which gathers that property's annotations into a new instance. That instance's
 * deserialize then applies trim, uppercase and lowercase in that fixed order.
 */
package in.priva.olympus.base.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import in.priva.olympus.base.annotations.Lowercase;
import in.priva.olympus.base.annotations.Trim;
import in.priva.olympus.base.annotations.Uppercase;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class StringDeserializer extends JsonDeserializer<String> implements ContextualDeserializer {
    private final Set<Annotation> annotations;

    public StringDeserializer() {
        this(null);
    }

    private StringDeserializer(final Set<Annotation> annotations) {
        this.annotations = annotations;
    }

    @Override
    public String deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        final JsonToken token = p.currentToken();
        // Any non-string token, such as a JSON null, number or boolean, yields null instead of
        // being coerced to text.
        if (token != JsonToken.VALUE_STRING) {
            return null;
        }
        String value = p.getText();
        if (value == null) {
            return null;
        }
        // Trim runs first, so "  Ab " on a field with Trim and Uppercase becomes "AB".
        if (annotations.stream().anyMatch(a -> a instanceof Trim)) {
            value = value.trim();
        }
        if (annotations.stream().anyMatch(a -> a instanceof Uppercase)) {
            value = value.toUpperCase();
        }
        // Lowercase is checked last, so a field carrying both Uppercase and Lowercase ends up
        // lowercase.
        if (annotations.stream().anyMatch(a -> a instanceof Lowercase)) {
            value = value.toLowerCase();
        }
        return value;
    }

    @Override
    public JsonDeserializer<?> createContextual(final DeserializationContext ctxt, final BeanProperty property) {
        // Only these three annotations are kept; a property with none of them gets an empty set,
        // so its values pass through unchanged.
        final Set<Annotation> annotations = new HashSet<>();
        Optional.ofNullable(property.getAnnotation(Trim.class)).ifPresent(annotations::add);
        Optional.ofNullable(property.getAnnotation(Uppercase.class)).ifPresent(annotations::add);
        Optional.ofNullable(property.getAnnotation(Lowercase.class)).ifPresent(annotations::add);
        return new StringDeserializer(annotations);
    }
}
