/*
 * Default matcher that ETestype delegates to. It reduces a method name to its bracket characters,
 * collapses nested bracket pairs, and reports whether the result fits any of the expected
 * postfixes. fixName returns the name unchanged, and the checker and annotation arguments are not
 * read.
 */
package com.ellelia.jtest.common.unittests;

import com.ellelia.jtest.common.api.IMethodChecker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

class TestMethodTypeChecker implements ITestMethodTypeChecker {

	@Override
	public String fixName(String aMethodInfo) {
		return aMethodInfo;
	}

	@Override
	public boolean checkMethodType(String aMethodName, String aTestedMethodName, String[] aTestMethodPostfixes, final IMethodChecker aChecker, String[] aAnnotation){
		// Only bracket characters are kept: "test(int)[2]" yields "()[]".
		final Set<Character> separators = new HashSet<Character>(Arrays.asList(new Character[]{'{','}','[',']','(',')'}));
		StringBuilder signs = new StringBuilder();
		for (char character : aMethodName.toCharArray()) {
			if(separators.contains(character)){
				signs.append(character);
			}
		}

		final String ridOffSigns = getRidOffInnerParentheses(signs.toString());

		boolean result = false;

		// Postfixes are ORed, so one match out of the list is enough.
		for (String postfix : aTestMethodPostfixes) {
			// An empty postfix matches only a name that has no brackets at all.
			if(!"".equals(postfix)) {
				int index;
				int order = -1;
				// Each postfix character is searched from where the previous one was found, so
				// order matters; a missing character resets order to -1 and fails this postfix.
				for(char p : postfix.toCharArray()) {
					index = ridOffSigns.indexOf(p,order);
					if(index>-1) {
						order = index;
					}else {
						order = -1;
						break;
					}
				}
				// Both the last position and the length must line up: postfix "()[]" against
				// "()[]" ends at index 3 with length 4 and matches, while postfix "()" stops at
				// index 1 and fails.
				boolean equalToResultString = (order==ridOffSigns.length()-1) && (postfix.length()==ridOffSigns.length());

				result = result || equalToResultString;
			}else{
				boolean equalsToEmpty = postfix.equals(ridOffSigns);
				result = result || equalsToEmpty;
			}
		}
		return result;
	}

	/**
	 * Keeps a sign when it is the first one, when it closes the last kept opener of the same type,
	 * or when it opens right after a kept closer. For "({})[]" only "()[]" survives, because "{"
	 * follows an opener and "}" does not close "(".
	 */
	String getRidOffInnerParentheses(String willBeChecked) {
		final Map<Character, Character> bracketType = new HashMap<Character, Character>();
		bracketType.put('[',']');
		bracketType.put('{','}');
		bracketType.put('(',')');
		bracketType.put(']','[');
		bracketType.put('}','{');
		bracketType.put(')','(');

		Set<Character> openBrackets = new HashSet<Character>(Arrays.asList(new Character[] { '{', '[', '(' }));
		LinkedList<Character> result = new LinkedList<Character>();

		for(char currentSign : willBeChecked.toCharArray()) {
			// The first sign is always kept, even if it is a closer.
			if(result.isEmpty()) {
				result.add(currentSign);
			} else {
				Character previousSign = result.getLast();
				boolean previousSignIsOpenBracket = openBrackets.contains(previousSign);
				boolean currentSignIsOpenBracket = openBrackets.contains(currentSign);
				boolean openAndClose = isOpenCloseSequence(bracketType, currentSign, previousSign, previousSignIsOpenBracket, currentSignIsOpenBracket);
				boolean closeAndOpen = isCloseOpenSequence(previousSignIsOpenBracket, currentSignIsOpenBracket);
				if(openAndClose || closeAndOpen) {
					result.add(currentSign);
				}
			}
		}

		StringBuilder resultString = new StringBuilder();
		for(Character oneOfResult : result) {
			resultString.append(oneOfResult);
		}

		return resultString.toString();
	}

	private boolean isCloseOpenSequence(boolean aPreviousSignIsOpenBracket, boolean aCurrentSignIsOpenBracket) {
		return !aPreviousSignIsOpenBracket && aCurrentSignIsOpenBracket;
	}

	private boolean isOpenCloseSequence(Map<Character, Character> aBracketType, char aCurrentSign, Character aPreviousSign, boolean aPreviousSignIsOpenBracket, boolean aCurrentSignIsOpenBracket) {
		if(aPreviousSignIsOpenBracket && !aCurrentSignIsOpenBracket) {
			return isTheSameTypeOfBrackets(aBracketType, aCurrentSign, aPreviousSign);
		}
		return false;
	}

	private boolean isTheSameTypeOfBrackets(Map<Character, Character> aBracketType, char aCurrentSign, Character aPreviousSign) {
		// Reached only when the current sign is a closer, whose map entry is its matching opener.
		return aBracketType.get(aCurrentSign).equals(aPreviousSign);
	}

}
