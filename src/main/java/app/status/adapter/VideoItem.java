package app.status.adapter;

/**
 * One video of the catalogue. link is the Drive file id, fileName the file name on the media
 * server and thumbnail the thumbnail's file name there.
 */
public class VideoItem {
    public String id;
    public String name;
    public String link;
    public String fileName;
    public String thumbnail;
}
