/*
 * Deserializes one JSON object into a form whose string fields all use StringDeserializer. It
 * checks that trimming and case changes apply only where each field's annotations ask for them.
 */
package in.priva.olympus.base.deserializers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import in.priva.olympus.base.annotations.Lowercase;
import in.priva.olympus.base.annotations.Trim;
import in.priva.olympus.base.annotations.Uppercase;

import org.junit.jupiter.api.Test;

class StringDeserializerTest {

    public static class Form {
        @Trim
        @JsonDeserialize(using = StringDeserializer.class)
        public String name;

        @Trim
        @Uppercase
        @JsonDeserialize(using = StringDeserializer.class)
        public String code;

        @Lowercase
        @JsonDeserialize(using = StringDeserializer.class)
        public String email;

        @JsonDeserialize(using = StringDeserializer.class)
        public String plain;

        @JsonDeserialize(using = StringDeserializer.class)
        public String number;
    }

    @Test
    void normalisesEachFieldAsItsAnnotationsSay() throws Exception {
        final Form form = new ObjectMapper().readValue(
                "{\"name\":\"  Ada \",\"code\":\" in-ka \",\"email\":\" Ada@Example.ORG\",\"plain\":\" As Is \",\"number\":42}",
                Form.class);

        assertEquals("Ada", form.name);
        assertEquals("IN-KA", form.code);
        // Lowercase alone keeps the leading space, so a case change never trims as well.
        assertEquals(" ada@example.org", form.email);
        // Without annotations the text passes through untouched, inner and outer spaces included.
        assertEquals(" As Is ", form.plain);
        // A JSON number given to this deserializer yields null, not the text 42.
        assertNull(form.number);
    }
}
