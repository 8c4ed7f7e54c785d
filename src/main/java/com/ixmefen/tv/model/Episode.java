/*
 * Serializable holder for one episode. Id, platform, name and URI have getters and setters, while
 * the thumbnail URL can only be set. Every field starts as null and nothing is validated.
 */
package com.ixmefen.tv.model;

public class Episode implements Model {
    private String id;
    private String platform;
    private String thumbnailUrl;
    private String name;
    private String uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUri() {
        return uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
