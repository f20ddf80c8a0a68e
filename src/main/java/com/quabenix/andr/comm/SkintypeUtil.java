/*
 * Maps a skin-type code string to a drawable resource id by stripping some letters and matching
 * what remains against a fixed set of codes.
 */
package com.quabenix.andr.comm;

import com.quabenix.andr.R;

public class SkintypeUtil {
	/**
	 * 通过不同的肤质类型获取对应的图片ID
	 * @param skintype
	 * @return
	 */
	public static Integer getPicIdBySkintype(String skintype) {
		Integer picId = null;
		if (!Util.isStrEmpty(skintype)) {
			// The regex removes every R, N and T wherever it appears, so "DRPT" becomes "DP" and
			// yields R.drawable.dp.
			String _skintype = skintype.replaceAll("R|N|T", "");
			// The match is case-sensitive and order-sensitive, so "PD" or "dp" matches no branch.
			if (_skintype.equals("D")) {
				picId = R.drawable.d;
			} else if (_skintype.equals("DP")) {
				picId = R.drawable.dp;
			} else if (_skintype.equals("DPW")) {
				picId = R.drawable.dpw;
			} else if (_skintype.equals("DS")) {
				picId = R.drawable.ds;
			} else if (_skintype.equals("DSP")) {
				picId = R.drawable.dsp;
			} else if (_skintype.equals("DSPW")) {
				picId = R.drawable.dspw;
			} else if (_skintype.equals("DSW")) {
				picId = R.drawable.dsw;
			} else if (_skintype.equals("DW")) {
				picId = R.drawable.dw;
			} else if (_skintype.equals("O")) {
				picId = R.drawable.o;
			} else if (_skintype.equals("OP")) {
				picId = R.drawable.op;
			} else if (_skintype.equals("OPW")) {
				picId = R.drawable.opw;
			} else if (_skintype.equals("OS")) {
				picId = R.drawable.os;
			} else if (_skintype.equals("OSP")) {
				picId = R.drawable.osp;
			} else if (_skintype.equals("OSPW")) {
				picId = R.drawable.ospw;
			} else if (_skintype.equals("OSW")) {
				picId = R.drawable.osw;
			} else if (_skintype.equals("OW")) {
				picId = R.drawable.ow;
			}
		}
		
		// Null when Util.isStrEmpty reports the input empty or when the stripped code matches none
		// of the sixteen branches.
		return picId;
	}
}
