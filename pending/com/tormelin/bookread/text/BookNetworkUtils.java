/*
 * Downloads a cover image and fetches a recommended-book list over HTTP, wrapping each outcome in
 * a ResponseResult whose state starts as "fail". fetchCoverBitmap downloads synchronously into a
 * cache file, decodes it, scales it to the requested size and stores the bitmap in data.
 * parseBookList fetches an XML document synchronously and reads its status from the first "code"
 * element. When that status is "0", it builds a RecommendData for each "item" element and stores
 * the list in items. Both methods return early with state "fail" when the network is down or the
 * URL is empty, and they share no state.
 */
package com.tormelin.bookread.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.common.ScreenSize;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.ResultCode;
import com.tormelin.net.utils.NetworkUtils;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.HttpRequestFactory;
import app.file.FileUtils;
import storage.PathUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BookNetworkUtils {
    /**
     * State stays "fail" unless the download reports the OK code. State "0" with null data means
     * the downloaded file did not decode. Any exception is caught and the result is returned as it
     * stood at that point.
     */
    public static ResponseResult fetchCoverBitmap(String coverURL, ScreenSize coverSize) {

        ResponseResult result = new ResponseResult(0);
        result.state = "fail";

        try {
            if (NetworkUtils.isNetConnected() && !TextUtils.isEmpty(coverURL) && coverSize != null) {
                // The file name comes from the encoded URL, so the same URL always maps to the
                // same cache file; 20 * 1024 * 1024L is 20,971,520.
                String cachePath = PathUtils.resolveCachePath("/temp/" + BookShelfDirs.encodeBookId(coverURL) + ".jpg", 20 * 1024 * 1024L);

                if (!TextUtils.isEmpty(cachePath)) {
                    // The download target is the sanitized form of cachePath, resolved again with
                    // the same size argument.
                    String downloadPath = PathUtils.resolveCachePath(FileUtils.sanitizeFileName(cachePath), 20 * 1024 * 1024L);

                    // setSync(true) makes download block the calling thread, so the file is
                    // complete before decoding starts.
                    DownResponseData responseData =
                            new HttpHelper().builder()
                                    .setDataClass(String.class)
                                    .setURL(coverURL)
                                    .setFilePath(downloadPath)
                                    .setSync(true)
                                    .download();

                    // message2 stays null when responseData is null, which leaves state at "fail".
                    ResultMessage2 message2 = null;

                    if (responseData != null) {
                        // Only a code equal to ResultCode.OK_0 counts as success; any other code
                        // becomes result code -9 with the response's throwable attached.
                        if (ResultCode.OK_0.getCode() == responseData.code) {
                            message2 = new ResultMessage(0);
                        } else {
                            message2 = new ResultMessage(-9);
                            message2.setThrowable(responseData.throwable);
                        }
                    }

                    if (message2 != null && 0 == message2.getResultCode()) {
                        // State is set to "0" before decoding, so a file that fails to decode
                        // still reports "0", with data left null.
                        result.state = "0";

                        // The bitmap is read from the first cache path, not from the download path
                        Bitmap tmpBitmap = BitmapFactory.decodeFile(cachePath);

                        if (tmpBitmap != null) {
                            // Scaling happens when either dimension differs, and it ignores aspect
                            // ratio: a 300x400 decode with a requested 150x150 becomes 150x150.
                            // The last argument turns on filtering.
                            if (tmpBitmap.getWidth() != coverSize.width || tmpBitmap.getHeight() != coverSize.height) {
                                tmpBitmap = Bitmap.createScaledBitmap(tmpBitmap, coverSize.width, coverSize.height, true);
                            }

                            result.data = tmpBitmap;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // The message is read and discarded.
            ex.getMessage();
        }

        return result;
    }

    /**
     * State is the trimmed text of the first code element; items is set only when that text is "0"
     * and at least one item element exists.
     */
    public static ResponseResult parseBookList(String url) {
        ResponseResult responseResult = new ResponseResult(0);
        responseResult.state = "fail";

        if (!NetworkUtils.isNetConnected() || TextUtils.isEmpty(url)) {
            return responseResult;
        }

        // The request is synchronous, so this call blocks until the document is returned or is
        // null.
        Document document = HttpRequestFactory.create(HttpHelper.Companion).setURL(url).setSync(true).getDocument();

        if (document != null) {
            // do/while(false) lets each failed check break out to the single return below.
            do {
                Element item = (Element) document.getElementsByTagName("code").item(0);
                NodeList list = item.getChildNodes();
                if (list == null || 0 >= list.getLength()) {
                    break;
                }

                // For example, <code> 0 </code> yields "0", which passes the check below.
                responseResult.state = list.item(0).getNodeValue().trim();
                if (!"0".equals(responseResult.state)) {
                    break;
                }

                NodeList nodeList = document.getElementsByTagName("item");
                if (nodeList == null || 0 >= nodeList.getLength()) {
                    break;
                }

                ArrayList<RecommendData> data = new ArrayList<>();
                Node m = null;

                // These are declared outside the loop, so a field whose lookup throws keeps the
                // previous item's value, or null for the first item.
                String bookId = null;
                String bookName = null;
                String bookType = null;
                String bookCover = null;
                String bookDetailUrl = null;
                String bookAuthor = null;
                String bookDetail = null;

                for (int i = 0; i < nodeList.getLength(); i++) {
                    m = nodeList.item(i);
                    if (m.getNodeType() == Node.ELEMENT_NODE) {
                        item = (Element) m;

                        try {
                            // Only the first text child of the first bookid element is used; a
                            // missing element or child throws, and the exception is swallowed.
                            bookId = ((Element) (item.getElementsByTagName("bookid")).item(0)).getChildNodes().item(0).getNodeValue().trim();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            bookName = ((Element) (item.getElementsByTagName("bookname")).item(0)).getChildNodes().item(0).getNodeValue().trim();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            bookType = ((Element) (item.getElementsByTagName("restypecaption")).item(0)).getChildNodes().item(0).getNodeValue().trim();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            bookCover = ((Element) (item.getElementsByTagName("imgurl")).item(0)).getChildNodes().item(0).getNodeValue().trim();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            list = ((Element) (item.getElementsByTagName("ReadOnlineHref")).item(0)).getChildNodes();

                            StringBuffer sb = new StringBuffer();
                            for (int i2 = 0; i2 < list.getLength(); i2++) {
                                sb.append(list.item(i2).getNodeValue().trim());
                            }

                            bookDetailUrl = sb.toString();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            list = ((Element) (item.getElementsByTagName("author")).item(0)).getChildNodes();

                            StringBuffer sb = new StringBuffer();
                            for (int i2 = 0; i2 < list.getLength(); i2++) {
                                sb.append(list.item(i2).getNodeValue().trim());
                            }

                            bookAuthor = sb.toString();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        try {
                            list = ((Element) (item.getElementsByTagName("introduction")).item(0)).getChildNodes();

                            StringBuffer sb = new StringBuffer();
                            for (int i2 = 0; i2 < list.getLength(); i2++) {
                                sb.append(list.item(i2).getNodeValue().trim());
                            }

                            bookDetail = sb.toString();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }

                        // Argument order puts the author first and the id third; the last argument
                        // is always 0.
                        data.add(
                                new RecommendData(bookAuthor, bookName, bookId, bookType, bookCover, bookDetailUrl, bookDetail, 0)
                        );
                    }
                }

                // If no item is an element node, items is set to an empty list.
                responseResult.items = data;
            } while (false);
        }

        return responseResult;
    }

}
