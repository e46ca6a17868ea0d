/*
 * Drives MapInfoApi end to end. Each test writes a small map file set into a JUnit temporary
 * folder, loads it through insertOrUpdateMap, and checks lookups, edits, bindings and queries
 * against what that file holds. loadMap, spotId and domain are the shared set-up steps, while
 * codes and ids reduce results to sorted codes or id lists. The connection mapper inserts
 * connection rows directly. Only servesDubboConsumers leaves the test transaction and calls the
 * service over Dubbo, and it deletes its own row afterwards.
 */
package com.raltafen.map.info.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.raltafen.dba.paginator.Page;
import com.raltafen.dba.paginator.PageParam;
import com.raltafen.map.info.api.MapInfoApi;
import com.raltafen.map.info.dal.dao.MapConnectionPointMapper;
import com.raltafen.map.info.enums.LineType;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Domain;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.MapConnectionPoint;
import com.raltafen.map.info.model.Spot;
import com.raltafen.map.info.model.custom.DomainExt;
import com.raltafen.map.info.model.custom.MapDomianExt;
import com.raltafen.map.info.model.custom.MapExt;
import com.raltafen.map.info.param.QueryDomainParam;
import com.raltafen.map.info.param.QueryMapParam;
import com.raltafen.map.info.provider.bootstrap.MapInfoServiceProviderApplication;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every MapInfoApi job through the program's own bean, against MariaDB; each test's data is rolled back.
 */
@SpringBootTest(classes = MapInfoServiceProviderApplication.class, properties = {
        "spring.datasource.url=jdbc:mysql://127.0.0.1:3306/map_info_test?createDatabaseIfNotExist=true&useSSL=false&allowPublicKeyRetrieval=true",
        "dubbo.protocol.port=20881"})
@Transactional
class MapInfoApiTest {

    /** A, B, C; A->B and B->A (two lines), B->C; B has no type, so it is a route spot. */
    static final String MAP_FILE = "header\nRect: 0 0 100 50\nDescription: test map\n"
            + "Cairn: Goal 1 0 0 \"A\" 1\n"
            + "Cairn: Goal 2 10 0 \"B\"\n"
            + "Cairn: Goal 3 10 10 \"C\" 2\n"
            + "Cairn: Route 1 1 2 0 0 10 0 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"2\" 0 1 1.2\n"
            + "Cairn: Route 2 2 1 10 0 0 0 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"\" 0 1\n"
            + "Cairn: Route 3 2 3 10 0 10 10 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"\" 0 1\n";

    // Called in-process, unlike the Dubbo reference in servesDubboConsumers.
    @Resource
    MapInfoApi api;

    @Resource
    MapConnectionPointMapper mapConnectionPointMapper;

    // A fresh folder for each test, so aliases such as alpha can be reused across tests without
    // clashing files.
    @TempDir
    Path tempDir;

    /** Writes the map file set <base>/set.zip, <base>/set/m.yaml.lxmap, <base>/set/m.png and loads it. */
    long loadMap(String alias, String content, Long mapId) throws Exception {
        // deleteMap later removes this whole alias folder, archive included.
        Path base = tempDir.resolve(alias);
        Files.createDirectories(base.resolve("set"));
        Files.write(base.resolve("set.zip"), new byte[] {1});
        Files.write(base.resolve("set/m.png"), new byte[] {2});
        // Loading the same alias again overwrites these files, which is how the update test swaps
        // in a changed map.
        Files.write(base.resolve("set/m.yaml.lxmap"), content.getBytes());
        // The arguments are the alias, operator 7, the folder holding the file set, the map file's
        // base name m (read back as the map's name), the archive name, and either null for a new
        // map or an existing id to update.
        assertTrue(api.insertOrUpdateMap(alias, 7L, base.resolve("set").toString(), "m", "set.zip", mapId));
        QueryMapParam param = new QueryMapParam();
        param.setKeyWords(alias);
        // Takes the first row found by the alias, which works because each test gives its maps
        // distinct aliases.
        return api.getMapExtList(param, null).getData().get(0).getId();
    }

    long spotId(long mapId, String code) {
        // Unboxes the id, so an unknown code fails with NullPointerException; tests for a missing
        // code call getSpotByCode directly.
        return api.getSpotByCode(mapId, code).getId();
    }

    Domain domain(String name) {
        Domain domain = new Domain();
        domain.setName(name);
        return api.insertOrUpdateDomain(domain);
    }

    static QueryDomainParam domainParam(Long domainId) {
        QueryDomainParam param = new QueryDomainParam();
        param.setDomainIds(Collections.singletonList(domainId));
        return param;
    }

    static List<String> codes(List<Spot> spots) {
        // Sorting makes comparisons independent of the order in which the service returns spots.
        return spots.stream().map(Spot::getCode).sorted().collect(Collectors.toList());
    }

    @Test
    void getMapInfoReturnsTheMapWithItsSpotsAndLines() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        Map map = api.getMapInfo(mapId);
        assertEquals("m", map.getName());
        assertEquals(100.0, map.getWeight());
        assertEquals(Arrays.asList("A", "B", "C"), codes(map.getSpots()));
        Line ab = map.getLines().stream().filter(line -> line.getRefId() == 1).findFirst().get();
        assertEquals(spotId(mapId, "A"), ab.getStartSpotId());
        assertEquals(spotId(mapId, "B"), ab.getEndSpotId());
        // The quoted "2" in Route 1 is this line's weight.
        assertEquals(2.0, ab.getWeight());
        assertNull(api.getMapInfo(-1));
    }

    @Test
    void spotLookUps() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        Spot a = api.getSpotByCode(mapId, "A");
        // The trailing 1 on A's Goal row maps to SPOT_TYPE_NORMAL, and the 2 on C's row maps to
        // SPOT_TYPE_CHARGING.
        assertEquals(SpotType.SPOT_TYPE_NORMAL, a.getType());
        assertEquals("A", api.getSpotInfo(a.getId()).getCode());
        assertEquals(SpotType.SPOT_TYPE_ROUTE, api.getSpotByCode(mapId, "B").getType());
        assertEquals(Arrays.asList("C"), codes(api.getSpotByType(mapId, SpotType.SPOT_TYPE_CHARGING)));
        assertNull(api.getSpotByCode(mapId, "Z"));
    }

    @Test
    void lineLookUps() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        Line line = api.findLineBySpots(spotId(mapId, "B"), spotId(mapId, "C"));
        assertEquals(3L, line.getRefId());
        assertEquals(line.getEndSpotId(), api.getLineInfo(line.getId()).getEndSpotId());
        // Lines are directed: only B to C exists, so C to B finds nothing.
        assertNull(api.findLineBySpots(spotId(mapId, "C"), spotId(mapId, "B")));

        // Route 4 repeats B to C, so this map has two lines between the same pair of spots.
        long twiceId = loadMap("twice", MAP_FILE + "Cairn: Route 4 2 3 10 0 10 10 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"\" 0 1\n", null);
        // With two candidates the lookup throws instead of picking one.
        assertThrows(RuntimeException.class, () -> api.findLineBySpots(spotId(twiceId, "B"), spotId(twiceId, "C")));
    }

    @Test
    void validatePointsTellsWhetherAllCodesAreOnTheMap() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        assertTrue(api.validatePoints(mapId, "A", "C"));
        assertFalse(api.validatePoints(mapId, "A", "Z"));
        // With no codes at all the answer is false.
        assertFalse(api.validatePoints(mapId));
        assertFalse(api.validatePoints(-1, "A"));
    }

    @Test
    void isDoubleDirectedLineByLinesElseByMapConnections() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        long a = spotId(mapId, "A");
        long b = spotId(mapId, "B");
        long c = spotId(mapId, "C");
        // A to B and B to A are both lines, so the pair counts as two-way.
        assertTrue(api.isDoubleDirectedLine(b, a));
        // Only B to C exists, and one line is not enough.
        assertFalse(api.isDoubleDirectedLine(b, c));

        assertFalse(api.isDoubleDirectedLine(a, c));
        // No line joins A and C, but a connection row with A as left and C as right makes them
        // two-way in both argument orders, without binding the map to domain 1.
        mapConnectionPointMapper.insert(connection(1L, a, c));
        assertTrue(api.isDoubleDirectedLine(a, c));
        assertTrue(api.isDoubleDirectedLine(c, a));
    }

    // getMapConnectionLinesByDomainId expects the length 3.0 set here to be copied to the line.
    static MapConnectionPoint connection(long domainId, long left, long right) {
        MapConnectionPoint point = new MapConnectionPoint();
        point.setDomainId(domainId);
        point.setLeftPointId(left);
        point.setRightPointId(right);
        point.setLength(3.0);
        point.setWeight(1.0);
        return point;
    }

    @Test
    void findNearestSpotTakesASpotWithinTheGapElseTheFootOnALine() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        // (0.3, 0.2) lies about 0.36 from A at (0, 0), close enough to return A itself.
        assertEquals("A", api.findNearestSpot(mapId, 0.3, 0.2).getCode());

        // (12, 5) is near no spot, so the result is the foot on the nearest line. B to C runs
        // along x = 10, giving (10, 5) at distance 2, while the nearest point of A to B, (10, 0),
        // is about 5.39 away.
        Spot foot = api.findNearestSpot(mapId, 12, 5);
        assertEquals(SpotType.SECOND_SPOT, foot.getType());
        assertEquals(10.0, foot.getX());
        assertEquals(5.0, foot.getY());
        assertEquals(spotId(mapId, "C"), foot.getParentId());
        assertEquals(mapId, foot.getMapId());

        // (50, 50) is too far from every spot and line, so nothing is returned; an unknown map
        // also gives null.
        assertNull(api.findNearestSpot(mapId, 50, 50));
        assertNull(api.findNearestSpot(-1, 0, 0));
    }

    @Test
    void findNearestSpotBySpotsTakesTheNearestOfTheList() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        // The null entry checks that gaps in the list are skipped.
        List<Spot> spots = Arrays.asList(api.getSpotByCode(mapId, "A"), null, api.getSpotByCode(mapId, "C"));
        // From (9, 6), C at (10, 10) is about 4.12 away and A at (0, 0) about 10.82 away, so C
        // wins.
        assertEquals("C", api.findNearestSpotBySpots(spots, 9, 6).getCode());
        assertNull(api.findNearestSpotBySpots(Collections.emptyList(), 9, 6));
    }

    @Test
    void insertOrUpdateMapUpdatesSpotsByCodeAndLinesByTheirSpots() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        long a = spotId(mapId, "A");
        long b = spotId(mapId, "B");
        long lineAb = api.findLineBySpots(a, b).getId();

        // The new file renumbers A and B, gives B type 3, drops C, adds D, and keeps only A to B
        // and B to D.
        String changed = "Rect: 0 0 80 40\nDescription: changed\n"
                + "Cairn: Goal 11 0 0 \"A\" 1\n"
                + "Cairn: Goal 12 10 0 \"B\" 3\n"
                + "Cairn: Goal 14 20 0 \"D\"\n"
                + "Cairn: Route 21 11 12 0 0 10 0 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"3\" 0 1\n"
                + "Cairn: Route 22 12 14 10 0 20 0 1 1.5 0.5 0 0 0 0 \"\" \"\" \"\" \"\" \"\" 0 1\n";
        // Passing mapId updates that map instead of adding a new one.
        assertEquals(mapId, loadMap("alpha", changed, mapId));

        Map map = api.getMapInfo(mapId);
        assertEquals(80.0, map.getWeight());
        assertEquals(Arrays.asList("A", "B", "D"), codes(map.getSpots()));
        // Spots are matched by code, not by file number, so A keeps its row.
        assertEquals(a, spotId(mapId, "A"));
        // Type 3 on B's new row gives SPOT_TYPE_RESTING.
        assertEquals(SpotType.SPOT_TYPE_RESTING, api.getSpotInfo(b).getType());
        assertEquals(2, map.getLines().size());
        Line kept = api.findLineBySpots(a, b);
        // A to B is matched by its two spots, so the line keeps its id and takes the new weight
        // "3".
        assertEquals(lineAb, kept.getId());
        assertEquals(3.0, kept.getWeight());
        // The new row has no full-load number, yet the kept line holds its old 1.2, while the new
        // B to D line gets 1.0.
        assertEquals(1.2, kept.getFullLoadWeight());
        Line added = api.findLineBySpots(b, spotId(mapId, "D"));
        assertEquals(1.0, added.getFullLoadWeight());
        // B to A is not in the new file, so the line is removed.
        assertNull(api.findLineBySpots(b, a));
    }

    @Test
    void deleteMapRemovesTheMapItsRowsAndItsFolder() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        long a = spotId(mapId, "A");
        Domain domain = domain("zone");
        // Binding the map first lets the test check that deleting also removes the binding row.
        api.bindMap(mapId, domain.getId(), 7L);

        assertTrue(api.deleteMap(mapId));
        assertNull(api.getMapInfo(mapId));
        assertNull(api.getSpotInfo(a));
        assertNull(api.selectMapBindedDomain(mapId));
        assertFalse(Files.exists(tempDir.resolve("alpha")));
        assertFalse(api.deleteMap(mapId));
    }

    @Test
    void enableMapNeedsABoundDomainAndDisablingAlwaysWorks() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        // A map bound to no domain cannot be enabled, so it stays at its initial 0.
        assertFalse(api.enableMap(mapId, 1L));
        assertEquals(0L, api.getMapInfo(mapId).getEnabled());

        api.bindMap(mapId, domain("zone").getId(), 7L);
        assertTrue(api.enableMap(mapId, 1L));
        assertEquals(1L, api.getMapInfo(mapId).getEnabled());

        api.unBindMap(mapId);
        // Disabling succeeds even after the binding is gone.
        assertTrue(api.enableMap(mapId, 0L));
        assertEquals(0L, api.getMapInfo(mapId).getEnabled());
        assertFalse(api.enableMap(-1L, 0L));
    }

    @Test
    void renameMap() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        // Renaming changes usermapname and records the operator, here 8, as the last updater.
        assertTrue(api.renameMap(mapId, "renamed", 8L));
        Map map = api.getMapInfo(mapId);
        assertEquals("renamed", map.getUsermapname());
        assertEquals(8L, map.getLastUpdateuser());
        assertFalse(api.renameMap(mapId, "", 8L));
        assertFalse(api.renameMap(-1L, "other", 8L));
    }

    @Test
    void bindMapIsRefusedForABoundMapUntilItIsUnbound() throws Exception {
        long mapId = loadMap("alpha", MAP_FILE, null);
        Domain zone = domain("zone");
        Domain other = domain("other");
        // Another map already bound to zone shows that a domain may hold several maps.
        api.bindMap(loadMap("beta", MAP_FILE, null), zone.getId(), 9L);
        assertTrue(api.bindMap(mapId, zone.getId(), 7L));
        MapDomianExt binding = api.selectMapBindedDomain(mapId);
        assertEquals("zone", binding.getDomain().getName());
        assertEquals(mapId, binding.getMapDomain().getMapId());
        assertEquals(7L, binding.getMapDomain().getUserId());

        // A bound map cannot be bound again until it is unbound.
        assertFalse(api.bindMap(mapId, other.getId(), 7L));
        assertTrue(api.unBindMap(mapId));
        assertNull(api.selectMapBindedDomain(mapId));
        assertFalse(api.unBindMap(mapId));
        assertFalse(api.bindMap(mapId, -1L, 7L));
        assertTrue(api.bindMap(mapId, other.getId(), 7L));
    }

    @Test
    void getMapExtListFiltersByBindStatusAndPages() throws Exception {
        long bound = loadMap("alpha", MAP_FILE, null);
        long free = loadMap("beta", MAP_FILE, null);
        Domain zone = domain("zone");
        api.bindMap(bound, zone.getId(), 7L);

        QueryMapParam param = new QueryMapParam();
        // With ids descending, the later-loaded free map comes first in the lists below.
        param.setOrderByFileds("map.ID DESC");
        // Bind status 1 with zone's id keeps only maps bound to zone, each carrying the domain
        // name.
        param.setBindStatus(1);
        param.setDomainIds(Collections.singletonList(zone.getId()));
        List<MapExt> maps = api.getMapExtList(param, null).getData();
        assertEquals(1, maps.size());
        assertEquals(bound, maps.get(0).getId());
        assertEquals("zone", maps.get(0).getDomainName());

        // Status 0 returns all maps and status 2 only unbound ones; the domain ids stay set but do
        // not narrow either result.
        param.setBindStatus(0);
        assertEquals(Arrays.asList(free, bound), ids(api.getMapExtList(param, null)));
        param.setBindStatus(2);
        assertEquals(Arrays.asList(free), ids(api.getMapExtList(param, null)));
        param.setBindStatus(1);
        // Bound maps with an empty domain id list give no rows at all.
        param.setDomainIds(Collections.emptyList());
        assertEquals(0, api.getMapExtList(param, null).getTotal());

        param.setBindStatus(null);
        param.setDomainIds(null);
        param.setMapIds(Arrays.asList(bound, free));
        // PageParam(2, 1) asks for page 2 with one row per page. With the maps ordered free then
        // bound, page 2 holds bound, while the total still counts both.
        Page<MapExt> page = api.getMapExtList(param, new PageParam(2, 1));
        assertEquals(2, page.getTotal());
        assertEquals(Arrays.asList(bound), ids(page));

        // An order string carrying a second statement still returns both maps, and the next query
        // shows the map table is still there.
        param.setOrderByFileds("map.ID; DROP TABLE map");
        assertEquals(2, api.getMapExtList(param, null).getTotal());
        // Neither map is enabled, so enable status 1 matches none.
        param.setEnableStatus(1);
        assertEquals(0, api.getMapExtList(param, null).getTotal());
    }

    static List<Long> ids(Page<MapExt> page) {
        return page.getData().stream().map(MapExt::getId).collect(Collectors.toList());
    }

    @Test
    void insertOrUpdateDomainAndDeleteDomain() {
        Domain domain = domain("zone");
        Date created = api.getDomainExtList(domainParam(domain.getId()), null).getData().get(0).getCreateTime();
        assertNotNull(created);

        Domain renamed = new Domain();
        renamed.setId(domain.getId());
        renamed.setName("renamed");
        // Passing an existing id updates the name and, as checked below, leaves the creation time
        // untouched.
        api.insertOrUpdateDomain(renamed);
        DomainExt stored = api.getDomainExtList(domainParam(domain.getId()), null).getData().get(0);
        assertEquals("renamed", stored.getName());
        assertEquals(created, stored.getCreateTime());

        assertTrue(api.deleteDomain(domain.getId()));
        assertFalse(api.deleteDomain(domain.getId()));
        assertNull(api.insertOrUpdateDomain(null));
    }

    @Test
    void getDomainExtListLeavesOutDisabledMapsAndPages() throws Exception {
        long enabled = loadMap("alpha", MAP_FILE, null);
        long disabled = loadMap("beta", MAP_FILE, null);
        Domain zone = domain("zone");
        Domain other = domain("other");
        // Both maps are bound to zone, but only alpha is enabled next.
        api.domainBindingMaps(zone.getId(), new Long[] {disabled, enabled}, 7L);
        api.enableMap(enabled, 1L);

        DomainExt ext = api.getDomainExtList(domainParam(zone.getId()), null).getData().get(0);
        // Only enabled maps are listed, and each name is the alias given at load.
        assertEquals(Arrays.asList(enabled), ext.getMapIds());
        assertEquals(Arrays.asList("alpha"), ext.getMapNames());

        QueryDomainParam byName = new QueryDomainParam();
        byName.setDomainName("other");
        assertEquals(1, api.getDomainExtList(byName, null).getTotal());
        QueryDomainParam both = new QueryDomainParam();
        both.setDomainIds(Arrays.asList(zone.getId(), other.getId()));
        // PageParam(1, 1) returns one of the two matching domains, while the total counts both.
        Page<DomainExt> page = api.getDomainExtList(both, new PageParam(1, 1));
        assertEquals(2, page.getTotal());
        assertEquals(1, page.getData().size());
    }

    @Test
    void domainBindingMapsReplacesTheDomainsMaps() throws Exception {
        long first = loadMap("alpha", MAP_FILE, null);
        long second = loadMap("beta", MAP_FILE, null);
        Domain zone = domain("zone");
        api.bindMap(first, zone.getId(), 7L);

        // Binding a new list drops the domain's current maps, so first loses its binding.
        assertTrue(api.domainBindingMaps(zone.getId(), new Long[] {second}, 8L));
        assertNull(api.selectMapBindedDomain(first));
        assertEquals(zone.getId(), api.selectMapBindedDomain(second).getDomain().getId());
        assertFalse(api.domainBindingMaps(-1L, new Long[] {first}, 8L));
    }

    @Test
    void aDomainsEnabledMapsForVehicles() throws Exception {
        long enabled = loadMap("alpha", MAP_FILE, null);
        long disabled = loadMap("beta", MAP_FILE, null);
        Domain zone = domain("zone");
        api.domainBindingMaps(zone.getId(), new Long[] {enabled, disabled}, 7L);
        api.enableMap(enabled, 1L);

        // Only the enabled map comes back, with its three spots loaded.
        List<Map> maps = api.getEnabledMapsByDomain(zone.getId());
        assertEquals(1, maps.size());
        assertEquals(3, maps.get(0).getSpots().size());

        Map map = api.getMapInfo(enabled);
        // The vehicle list likewise holds only the enabled map, carrying its MD5 and archive path
        // as the URL.
        assertEquals(1, api.getMapListForVehicleMac(zone.getId()).getVehicleMapList().size());
        assertEquals(map.getMd5(), api.getMapListForVehicleMac(zone.getId()).getVehicleMapList().get(0).getMd5());
        assertEquals(map.getMapPath(), api.getMapListForVehicleMac(zone.getId()).getVehicleMapList().get(0).getMapUrl());

        // Exactly one A and one C means the disabled map's spots are left out, and so is the route
        // spot B.
        assertEquals(Arrays.asList("A", "C"), codes(api.getSpotByDomain(zone.getId())));
    }

    @Test
    void getMapConnectionLinesByDomainId() {
        // Spot ids 101 and 102 need no real spots, because the line is built from the connection
        // row alone.
        mapConnectionPointMapper.insert(connection(5L, 101L, 102L));
        List<Line> lines = api.getMapConnectionLinesByDomainId(5L);
        assertEquals(1, lines.size());
        assertEquals(LineType.LINE_TYPE_MAP_CONNECTION, lines.get(0).getType());
        assertEquals(101L, lines.get(0).getStartSpotId());
        assertEquals(102L, lines.get(0).getEndSpotId());
        assertEquals(3.0, lines.get(0).getLength());
        // Another domain id gets an empty list, not null.
        assertTrue(api.getMapConnectionLinesByDomainId(6L).isEmpty());
    }

    // NOT_SUPPORTED runs this test without the rollback transaction, because the remote call
    // commits through Dubbo; the finally block deletes the domain it creates.
    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void servesDubboConsumers() {
        ReferenceConfig<MapInfoApi> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("map-info-test-consumer"));
        reference.setInterface(MapInfoApi.class);
        // Port 20881 is the dubbo.protocol.port set on this class, and the version must match the
        // one the provider exports.
        reference.setUrl("dubbo://127.0.0.1:20881");
        reference.setVersion("1.0.0");
        MapInfoApi remote = reference.get();
        Domain domain = new Domain();
        domain.setName("remote");
        domain = remote.insertOrUpdateDomain(domain);
        try {
            Page<DomainExt> page = remote.getDomainExtList(domainParam(domain.getId()), new PageParam(1, 10));
            assertEquals(1, page.getTotal());
            assertEquals("remote", page.getData().get(0).getName());
        } finally {
            remote.deleteDomain(domain.getId());
            reference.destroy();
        }
    }
}
