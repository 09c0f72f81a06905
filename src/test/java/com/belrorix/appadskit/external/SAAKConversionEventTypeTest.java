/*
 * Checks for every enum constant that toProto() returns the same number as getValue(), and names
 * the failing constant.
 */
package com.belrorix.appadskit.external;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SAAKConversionEventTypeTest {

    @Test
    public void everyProtoNumberIsTheConstantsValue() {
        for (SAAKConversionEventType type : SAAKConversionEventType.values()) {
            assertEquals(type.name(), type.getValue(), type.toProto());
        }
    }
}
