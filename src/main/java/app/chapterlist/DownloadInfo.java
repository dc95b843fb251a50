/*
 * Holds the metadata of a downloaded book and reads it back from an info file in that book's
 * download folder. load expects five lines in this order: id, name, version as an integer, url and
 * path.
 */
package app.chapterlist;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import storage.PathUtils;

public class DownloadInfo {
   public   static  final  String INFO_FILE_NAME="info";
    public String  id=null;
    public String   name=null;
    public String  url=null;
    public String   path=null;
    public int version=0;
    public String   getId()
    {
        return  id;
    }

    public String   getName()
    {
        return  name;
    }

    public String   getUrl()
    {
        return url;
    }

    public int getVersion()
    {
        return version;
    }

    public String   getPath()
    {
        return  path;
    }

    public void  setName(String  value)
    {
        name=value;
    }

    public void  setId(String  value)
    {
        id=value;
    }

    public void  setUrl(String  value)
    {
        url=value;
    }

    public void  setVersion( int value)
    {
        version=value;
    }

    public void setPath(String  value)
    {
        path=value;
    }

    public  static  DownloadInfo  load(String  bookid)
    {
        DownloadInfo  info=new DownloadInfo();
        // Resolves the location through PathUtils. If that yields null, the unresolved relative
        // path is used as is.
        String filename = PathUtils.resolvePath("/download/" + bookid + "/" + INFO_FILE_NAME);
        if (null == filename) {
            filename = "/download/" + bookid + "/" + INFO_FILE_NAME;
        }
        File file= new  File(filename);
        // A missing file gives null rather than an empty object.
        if (!file.exists())
            return  null;

        // On a read or parse failure, such as a non-numeric or missing version line, the stack
        // trace is printed and the partly filled info is still returned. Fields after the failing
        // line keep their defaults.
        try (FileReader fr = new FileReader(file);
             BufferedReader br = new BufferedReader(fr)) {
            info.setId(br.readLine());
            info.setName(br.readLine());
            info.setVersion(Integer.valueOf(br.readLine()));
            info.setUrl(br.readLine());
            info.setPath(br.readLine());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  info;
    }
}
