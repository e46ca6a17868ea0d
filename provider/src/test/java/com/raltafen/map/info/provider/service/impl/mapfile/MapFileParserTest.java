/*
 * Checks the map-file parsers against literal text: LineParser on route records built from the
 * shared ROUTE prefix plus different weight and tail tokens, SpotParser on goal records with and
 * without a trailing type, and MapFile.parseMap on a temporary folder set up to be incomplete.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raltafen.map.info.enums.LineType;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Spot;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapFileParserTest {

    /**
     * Leading tokens shared by every route record in these tests; the trailing space lets each
     * test append the weight and the remaining fields directly.
     */
    static final String ROUTE = "Route 9 1 2 0 0 3 4 7 1.5 0.5 1 2 3 4 \"p1\" \"p2\" \"p3\" \"p4\" ";

    @Test
    void lineParserReadsTheFieldsAndDefaultsTheWeight() {
        Line line = new LineParser().parse(ROUTE + "\"2.5\" 5 6 1.2");
        assertEquals(9L, line.getRefId());
        assertEquals(1L, line.getStartSpotId());
        assertEquals(2L, line.getEndSpotId());
        assertEquals(4.0, line.getEndSpotY());
        assertEquals(1.5, line.getMaxSpeed());
        assertEquals(4, line.getExpansionMode());
        assertEquals("p4", line.getProperty4());
        assertEquals(5, line.getWalkMode());
        assertEquals(6, line.getWalkConfidence());
        // The expected length 5.0 matches the straight distance between the coordinate pairs 0 0
        // and 3 4 in ROUTE.
        assertEquals(5.0, line.getLength());
        assertEquals(LineType.LINE_TYPE_NORMAL, line.getType());
        assertEquals(2.5, line.getWeight());
        assertEquals(1.2, line.getFullLoadWeight());

        // An empty quoted weight and no trailing full-load token must give weight 1.0 and a null
        // full-load weight, while the walk fields still parse.
        Line noFullWeight = new LineParser().parse(ROUTE + "\"\" 5 6");
        assertEquals(1.0, noFullWeight.getWeight());
        assertNull(noFullWeight.getFullLoadWeight());
        assertEquals(6, noFullWeight.getWalkConfidence());

        // Zero counts as absent here: a weight of "0" still becomes 1.0, and a full-load weight of
        // 0 becomes null.
        Line zeros = new LineParser().parse(ROUTE + "\"0\" 5 6 0");
        assertEquals(1.0, zeros.getWeight());
        assertNull(zeros.getFullLoadWeight());
    }

    @Test
    void spotParserReadsAnOptionalType() {
        // The quoted code keeps its inner space, so the quotes, not whitespace, bound it; the
        // trailing 4 must map to the docking type.
        Spot spot = new SpotParser().parse("Goal 4 1.5 -2.5 \"S 1\" 4");
        assertEquals(4L, spot.getRefId());
        assertEquals(1.5, spot.getX());
        assertEquals(-2.5, spot.getY());
        assertEquals("S 1", spot.getCode());
        assertEquals(SpotType.SPOT_TYPE_DOCKING, spot.getType());

        // Without the trailing type token the spot still parses, and its type is null.
        Spot untyped = new SpotParser().parse("Goal 5 0 0 \"S2\"");
        assertEquals("S2", untyped.getCode());
        assertNull(untyped.getType());
    }

    @Test
    void mapFileRefusesAMissingFile(@TempDir Path base) throws Exception {
        // The folder holds only the .lxmap with a Rect and a Description, next to a one-byte
        // set.zip; parseMap must reject this layout with IllegalArgumentException.
        Files.createDirectories(base.resolve("set"));
        Files.write(base.resolve("set.zip"), new byte[] {1});
        Files.write(base.resolve("set/m.yaml.lxmap"), "Rect: 0 0 1 1\nDescription: d\n".getBytes());
        MapFile mapFile = new MapFile("alias", base.toString(), "m", "set.zip", 1L);
        assertThrows(IllegalArgumentException.class, mapFile::parseMap);
    }
}
