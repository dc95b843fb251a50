/*
 * Holds one ranking page's header, filter and book data; getHeaderSensorsData returns null when no
 * header is set.
 */
package com.tormelin.netprotocol.client;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

public class S14Data {

  public ProtocolData.HeaderInfoDto headerInfoDto;

  public List<List<ProtocolData.BookInfoViewDto>> bookInfoViewDtos;

  public List<ProtocolData.BookInfoViewDto> originBooks;

  public ProtocolData.RankingFilterDto rankingFilterDto;

  public boolean loading = false;

  public String getHeaderSensorsData() {
    if (headerInfoDto == null) return null;
    return headerInfoDto.sensorsData;
  }
}
