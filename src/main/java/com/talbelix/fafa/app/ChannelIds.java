/*
 * Holds fixed arrays of channel ids grouped by numeric range, plus two combined lists that mix
 * several of those groups.
 */
package com.talbelix.fafa.app;

import com.talbelix.common.AppConstants;

public class ChannelIds extends AppConstants {
	public static final int[] ids111To119 = {111, 112, 113, 114, 115, 116, 117, 118, 119};
	public static final int[] ids121To129 = {121, 122, 123, 124, 125, 126, 127, 128, 129};
	public static final int[] ids131To136 = {131, 132, 133, 134, 135, 136};
	public static final int[] ids141To146 = {141, 142, 143, 144, 145, 146};
	public static final int[] ids161To169 = {161, 162, 163, 164, 165, 166, 167, 168, 169};
	public static final int[] ids170To179 = {170, 171, 172, 173, 174, 175, 176, 177, 178, 179};
	public static final int[] ids180To186 = {180, 181, 182, 183, 184, 185, 186};
	/**
	 * Has 48 ids: the 111–119, 121–129, 131–136, 141–146 and 161–169 groups plus 101–109. The
	 * 170–179 and 180–186 groups are not in it, and the ids are not sorted.
	 */
	public static final int[] allIdsOneHundred = {111, 112, 113, 114, 115, 116, 117, 118, 119, 121, 122, 123, 124,
			125, 126, 127, 128, 129, 131, 132, 133, 134, 135, 136, 141, 142, 143, 144, 145, 146, 101, 102, 103, 104,
			105, 106, 107, 108, 109, 161, 162, 163, 164, 165, 166, 167, 168, 169};

	public static final int[] ids211To217 = {211, 212, 213, 214, 215, 216, 217};
	public static final int[] ids221To229 = {221, 222, 223, 224, 225,226, 227, 228,229};
	/**
	 * Has 21 ids: 211–217, 221–227 and 201–207, listed in that order.
	 */
	public static final int[] allIdsTwoHundred = {211, 212, 213, 214, 215, 216, 217, 221, 222, 223, 224, 225, 226,
			227, 201, 202, 203, 204, 205, 206, 207};
}
