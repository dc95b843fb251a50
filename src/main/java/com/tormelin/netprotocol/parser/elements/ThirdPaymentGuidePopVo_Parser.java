/*
 * Fills a ThirdPaymentGuidePopVo with three strings read in order: image URL, extra text and
 * sensors data. Each read advances the reader past that field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ThirdPaymentGuidePopVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ThirdPaymentGuidePopVo_Parser extends AbsProtocolParser<ThirdPaymentGuidePopVo> {
  @Override
  public void parse(NetReader reader, ThirdPaymentGuidePopVo object) {
    object.imgUrl = reader.readString();
    object.extraText = reader.readString();
    object.sensorsData = reader.readString();
  }
}
