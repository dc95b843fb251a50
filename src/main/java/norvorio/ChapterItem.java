/*
 * A chapter task over binary chapter info; its coin count is the data's coin field read as an int.
 */
package norvorio;

import com.tormelin.netprotocol.ProtocolData;

public final class ChapterItem extends ChapterTask<ProtocolData.Response_1009_PandaChapterInfoForBinary> {

	@Override
	public int getCoin() {
		return Integer.valueOf(data.coin);
	}

}
