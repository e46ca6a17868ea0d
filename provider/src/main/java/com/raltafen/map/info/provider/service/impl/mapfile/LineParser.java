/*
 * Turns one Route line of a map file into a Line model by matching it against a fixed regular
 * expression and reading the captured groups by position. Numeric groups become doubles or ints,
 * the four quoted property strings are kept raw, and length, weight and the optional full-load
 * weight are derived from captured values.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

import com.raltafen.map.info.enums.LineType;
import com.raltafen.map.info.model.Line;

import org.apache.commons.lang3.StringUtils;

public class LineParser implements Parser<Line>{
	/**
	 * Each index is zero-based into the extracted values, so index n holds regex group n+1; the
	 * order here must follow the order of the groups in REGEX.
	 */
	private static final int REFID_IDX = 0;
	private static final int START_POINT_REFID_IDX = 1;
	private static final int END_POINT_REFID_IDX = 2;
	private static final int START_POINT_X_IDX = 3;
	private static final int START_POINT_Y_IDX = 4;
	private static final int END_POINT_X_IDX = 5;
	private static final int END_POINT_Y_IDX = 6;
	private static final int TYPE_IDX = 7;
	private static final int MAX_SPEED_IDX = 8;
	private static final int SECURITY_DIST_IDX = 9;
	private static final int POINT_MODE_IDX = 10;
	private static final int AVOIDANCE_FLAG_IDX = 11;
	private static final int AVOIDANCE_MODE_IDX = 12;
	private static final int EXPANSION_MODE_IDX = 13;
	private static final int PROPERTY_1_IDX = 14;
	private static final int PROPERTY_2_IDX = 15;
	private static final int PROPERTY_3_IDX = 16;
	private static final int PROPERTY_4_IDX = 17;
	private static final int PROPERTY5_IDX = 18;
	private static final int WALK_MODE_IDX = 19;
	private static final int WALK_CONFIDENCE_IDX = 20;
	private static final int FULL_WEIGHT_IDX = 21;
	
	/**
	 * Fourteen space-separated fields, five double-quoted fields, two more fields and an optional
	 * trailing field; the pattern always has 22 groups, and the last is null when the line has no
	 * trailing field and otherwise includes its leading space.
	 */
	private static final String REGEX = "Route (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) (.*?) \"(.*?)\" \"(.*?)\" \"(.*?)\" \"(.*?)\" \"(.*?)\" (.*?) (.*?)( .*?){0,1}$";

	/**
	 * Shared by all instances; it holds only the compiled pattern, and each extract call builds
	 * its own matcher.
	 */
	private static final StringTemplateExtractor extractor = new StringTemplateExtractor(REGEX);
	
	private static final double DEFAULT_WEIGHT = 1.0;
	
	@Override
	public Line parse(String content) {
		StringTemplateExtractor.ExtractResult result = extractor.extract(content);
		Line line = new Line();
		line.setRefId(Long.parseLong(result.extractValue(REFID_IDX)));
		line.setStartSpotId(Long.parseLong(result.extractValue(START_POINT_REFID_IDX)));
		line.setEndSpotId(Long.parseLong(result.extractValue(END_POINT_REFID_IDX)));
		line.setStartSpotX(parseDoubleValueFromSource(result, START_POINT_X_IDX));
		line.setStartSpotY(parseDoubleValueFromSource(result, START_POINT_Y_IDX));
		line.setEndSpotX(parseDoubleValueFromSource(result, END_POINT_X_IDX));
		line.setEndSpotY(parseDoubleValueFromSource(result, END_POINT_Y_IDX));
		line.setMaxSpeed(parseDoubleValueFromSource(result, MAX_SPEED_IDX));
		line.setSecurityDist(parseDoubleValueFromSource(result, SECURITY_DIST_IDX));
		line.setPointMode(parseIntValueFromSource(result, POINT_MODE_IDX));
		line.setAvoidanceFlag(parseIntValueFromSource(result, AVOIDANCE_FLAG_IDX));
		line.setAvoidanceMode(parseIntValueFromSource(result, AVOIDANCE_MODE_IDX));
		line.setExpansionMode(parseIntValueFromSource(result, EXPANSION_MODE_IDX));
		line.setProperty1(result.extractValue(PROPERTY_1_IDX));
		line.setProperty2(result.extractValue(PROPERTY_2_IDX));
		line.setProperty3(result.extractValue(PROPERTY_3_IDX));
		line.setProperty4(result.extractValue(PROPERTY_4_IDX));
		line.setWalkMode(Integer.parseInt(result.extractValue(WALK_MODE_IDX)));
		line.setWalkConfidence(Integer.parseInt(result.extractValue(WALK_CONFIDENCE_IDX)));
		// Euclidean distance between the endpoints: start (0,0) and end (3,4) give deltas -3 and
		// -4 and a length of 5.
		double deltaX = parseDoubleValueFromSource(result, START_POINT_X_IDX) - parseDoubleValueFromSource(result, END_POINT_X_IDX);
		double deltaY = parseDoubleValueFromSource(result, START_POINT_Y_IDX) - parseDoubleValueFromSource(result, END_POINT_Y_IDX);
		line.setLength(Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2)));
		// Property 5 supplies the weight: an empty string or a value parsing to zero gives 1.0, so
		// "" and "0" both yield 1.0 while "2.5" yields 2.5; a non-numeric value throws
		// NumberFormatException.
		line.setWeight(isEmptyOrZero(result.extractValue(PROPERTY5_IDX)) ? DEFAULT_WEIGHT : parseDoubleValueFromSource(result, PROPERTY5_IDX));
		line.setType(LineType.LINE_TYPE_NORMAL);
		
		// The group count is fixed by the pattern, so this test holds for every match; the next
		// check skips a null or zero field, and Double.parseDouble ignores the captured leading
		// space.
		if(result.getResultLength() == FULL_WEIGHT_IDX + 1) {
			if(!isEmptyOrZero(result.extractValue(FULL_WEIGHT_IDX))) {
				double fullWeight = parseDoubleValueFromSource(result, FULL_WEIGHT_IDX);
				line.setFullLoadWeight(fullWeight);
			}
		}

		return line;
	}

	private boolean isEmptyOrZero(String doubleValueStr) {
		return StringUtils.isEmpty(doubleValueStr) || Double.parseDouble(doubleValueStr) == 0;
	}
	
	private Integer parseIntValueFromSource(StringTemplateExtractor.ExtractResult result, int valueIdx) {
		return Integer.parseInt(result.extractValue(valueIdx));
	}
	
	private Double parseDoubleValueFromSource(StringTemplateExtractor.ExtractResult result, int valueIdx) {
		return Double.parseDouble(result.extractValue(valueIdx));
	}
}
