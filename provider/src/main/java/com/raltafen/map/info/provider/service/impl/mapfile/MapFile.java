/*
 * Builds a Map model from a map text file, its background picture and a compressed archive, all
 * found under a base directory. parseMap first fills file metadata (MD5 of the map file, picture
 * and archive paths and sizes), so a missing file fails before any text is read. It then scans the
 * map file in one pass: the Rect: line, the Description: line, and the block of Cairn: lines after
 * it, whose Goal and Route entries become spots and lines.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

import com.raltafen.common.utils.md5.MD5Util;
import com.raltafen.map.info.constants.MapFileConstants;
import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Line;
import com.raltafen.map.info.model.Map;
import com.raltafen.map.info.model.Spot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MapFile {
	
	private static final String PARSE_MAP_SPLITTER = " ";
	private static final String PARSE_MAP_SYNTAX_RECT = "Rect:";
	private static final String PARSE_MAP_SYNTAX_DESCRI = "Description:";
	private static final String PARSE_MAP_SYNTAX_CAIRN = "Cairn:";
	private static final String PARSE_MAP_SYNTAX_GOAL = "Goal";
	private static final String PARSE_MAP_SYNTAX_ROUTE = "Route";
	
	private static final Double DEFAULT_LINE_WEIGHT = 1.0d;
	private static final String DEFAULT_MAP_VERSION = "1.0";
	
	private final String baseDir;
	private final String mapAlias;
	private final String mapFileName;
	private final String compressFileName;
	private final long operatorId;

	public MapFile(String mapAlias, String baseDir, String mapFileName, String compressFileName, long operatorId) {
		this.baseDir = baseDir;
		this.mapAlias = mapAlias;
		this.mapFileName = mapFileName;
		this.compressFileName = compressFileName;
		this.operatorId = operatorId;
	}
	
	protected File getMapYamlFile() {
		// Map and picture files sit in a folder named after the archive without its extension,
		// e.g. baseDir/site/ plus mapFileName and the suffix when the archive is site.zip.
		String filePath = baseDir + File.separator + getFileName() + File.separator + mapFileName + MapFileConstants.MAP_FILE_LXMAP_SUFFIX;
		File file = new File(filePath);
		if(file == null || !file.exists()) {
			throw new IllegalArgumentException("Can not find yaml file:" + filePath);
		}
		
		return file;
	}
	
	protected File getMapPicFile() {
		String filePath = baseDir + File.separator + getFileName() + File.separator + mapFileName + MapFileConstants.MAP_FILE_PIC_SUFFIX;
		File file = new File(filePath);
		if(file == null || !file.exists()) {
			throw new IllegalArgumentException("Can not find pic file: " + filePath);
		}
		return file;
	}
	
	public Map parseMap() throws IOException {
		Map map = new Map();
		addBasicMapInfo(map);
		parseFileData(map);
		return map;
	}
	
	protected void addBasicMapInfo(Map map) throws IOException {
		//map基础信息
		String fileMD5String = MD5Util.getFileMD5String(getMapYamlFile());
		map.setMd5(fileMD5String);
		map.setLastUpdateuser(operatorId);
		map.setName(mapFileName);
		map.setUsermapname(mapAlias);
		map.setLastUpdatetime(new Date());
		map.setEnabled(0L);
		
		//地图图片信息
		File picFile = getMapPicFile();
		map.setBackimgPath(picFile.getPath());
		map.setBackimgSize(calculateFileSize(picFile));
		
		//文件地图信息
		File compressFile = getCompressFile();
		map.setMapPath(compressFile.getPath());
		map.setMapSize(calculateFileSize(compressFile));
	}
	
	protected File getCompressFile() {
		String filePath = baseDir + File.separator + compressFileName;
		File file = new File(filePath);
		if(file == null || !file.exists()) {
			throw new IllegalStateException("Can not find compress file: " + filePath);
		}
		
		return file;
	}
	
	private String calculateFileSize(File file) {
		// Size in kilobytes with two decimals: 2048 bytes gives "2.00k".
		double size = file.length() / 1024.0;
		return String.format("%.2f", size) + "k";
	}
	
	protected void parseFileData(Map map) throws IOException {
		try(BufferedReader reader = new BufferedReader(new FileReader(getMapYamlFile()))) {
			String line = reader.readLine();
			//skip useless header data
			while(!line.startsWith(PARSE_MAP_SYNTAX_RECT)) {
				line = reader.readLine();
			}
			
			// Fields after the keyword are origin X, origin Y and two extent values stored via
			// setWeight and setHeight; the separator is a single space, so doubled spaces would
			// shift the indices.
			String[] rect = line.split(PARSE_MAP_SPLITTER);
			map.setOriginX(Double.parseDouble(rect[1]));
			map.setOriginY(Double.parseDouble(rect[2]));
			map.setWeight(Double.parseDouble(rect[3]));
			map.setHeight(Double.parseDouble(rect[4]));
			map.setVersion(DEFAULT_MAP_VERSION);
			
			// The search starts at the Rect line itself and the Description line must follow it;
			// the description is everything after the keyword, including any leading space.
			while(!line.startsWith(PARSE_MAP_SYNTAX_DESCRI)){
				line = reader.readLine();
			}
			map.setDescription(line.substring(line.indexOf(PARSE_MAP_SYNTAX_DESCRI) + PARSE_MAP_SYNTAX_DESCRI.length()));
			
			List<Spot> spots = new ArrayList<>();
			List<Line> lines = new ArrayList<>();
			line = reader.readLine();
			// Only the Cairn: lines directly after the description are read; the block ends at the
			// first empty line, end of file, or line with another prefix. Each line's first word
			// is dropped, and entries that are neither Goal nor Route are skipped.
			while(!StringUtils.isEmpty(line) && line.startsWith(PARSE_MAP_SYNTAX_CAIRN)) {
				line = line.substring(line.indexOf(PARSE_MAP_SPLITTER) + 1);
				if(line.startsWith(PARSE_MAP_SYNTAX_GOAL)) {
					spots.add(parseSpot(line));
				}else if(line.startsWith(PARSE_MAP_SYNTAX_ROUTE)) {
					lines.add(parseLine(line));
				}
				
				line = reader.readLine();
			}
			
			map.setSpots(spots);
			map.setLines(lines);
		} 
	}
	
	private Spot parseSpot(String line) {
		SpotParser parser = new SpotParser();
		Spot spot = parser.parse(line);
		if(spot.getType() == null){
			//原始地图没有给出类型标识，暂默认为轨道边
			spot.setType(SpotType.SPOT_TYPE_ROUTE);
		}
		return spot;
	}
	
	private Line parseLine(String line) {
		LineParser parser = new LineParser();
		return parser.parse(line);
	}

	protected String getFileName() {
		// Takes the text before the first dot, so "site.v2.zip" gives "site"; the name must
		// contain a dot.
		return compressFileName.substring(0, compressFileName.indexOf('.'));
	}
}
