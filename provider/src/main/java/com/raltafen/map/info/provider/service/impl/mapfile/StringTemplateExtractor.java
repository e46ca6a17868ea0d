/*
 * Matches text against a regular expression and exposes its capture groups as a zero-based array.
 * extract confirms a match with find, then hands a fresh matcher to ExtractResult, which finds the
 * same first match and copies groups 1 to groupCount, so index 0 holds group 1.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.Assert;

public class StringTemplateExtractor {
	private Pattern pattern;
	private String[] syntaxs;
	
	public StringTemplateExtractor(String stringTemplate) {
		Assert.notNull(stringTemplate, "string template can not be null");
		this.pattern = Pattern.compile(stringTemplate);
	}
	
	public StringTemplateExtractor(String stringTemplate, String[] syntaxs) {
		Assert.notNull(stringTemplate, "string template can not be null");
		this.pattern = Pattern.compile(stringTemplate);
		this.syntaxs = syntaxs;
	}
	
	protected ExtractResult extract(final String content) {
		Matcher matcher = pattern.matcher(content);
		if(matcher.find()) {
			return new ExtractResult(pattern.matcher(content));
		}

		throw new IllegalStateException("Content does not match template syntax");
	}
	
	class ExtractResult {
		private final String[] values;
		protected ExtractResult(Matcher matcher) {
			Assert.isTrue(matcher.find(), "Can not match pattern");
			// The length is the pattern's group count, not how many groups matched; groups that
			// took no part are stored as null.
			this.values = new String[matcher.groupCount()];
			
			for(int i = 0; i < values.length; i++) {
				values[i] = matcher.group(i + 1);
			}
		}
		
		public String extractValue(int index) {
			return values[index];
		}
		
		public int getResultLength() {
			return this.values.length;
		}
	}
}
