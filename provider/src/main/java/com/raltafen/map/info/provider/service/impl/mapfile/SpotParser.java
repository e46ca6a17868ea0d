/*
 * Turns one Goal row of a map file into a Spot, filling its file number, coordinates, code and,
 * when present, its type. The index constants follow the order of the regex's capture groups.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

import com.raltafen.map.info.enums.SpotType;
import com.raltafen.map.info.model.Spot;

import org.apache.commons.lang3.StringUtils;

public class SpotParser implements Parser<Spot>{
	private static final int REFID_IDX = 0;
	private static final int X_IDX = 1;
	private static final int Y_IDX = 2;
	private static final int CODE_IDX = 3;
	private static final int TYPE_IDX = 4;
	
	/**
	 * For example, Goal 3 10 10 "C" 2 yields 3, 10, 10, C and " 2". A row that ends after the
	 * quoted code leaves the last group unmatched.
	 */
	private static final String REGEX = "Goal (.*?) (.*?) (.*?) \"(.*?)\"( .*?){0,1}$";

	private static final StringTemplateExtractor extractor = new StringTemplateExtractor(REGEX);
	
	@Override
	public Spot parse(String content) {
		StringTemplateExtractor.ExtractResult result = extractor.extract(content);
		Spot spot = new Spot();
		spot.setRefId(Long.parseLong(result.extractValue(REFID_IDX)));
		spot.setX(Double.parseDouble(result.extractValue(X_IDX)));
		spot.setY(Double.parseDouble(result.extractValue(Y_IDX)));
		spot.setCode(result.extractValue(CODE_IDX));
		//没有类型标识时type为空，由MapFile给出默认类型
		String type = StringUtils.trim(result.extractValue(TYPE_IDX));
		// Trimming comes first because Integer.parseInt rejects the leading space in " 2".
		if(!StringUtils.isEmpty(type)) {
			spot.setType(SpotType.getSpotType(Integer.parseInt(type)));
		}
		return spot;
	}
}
