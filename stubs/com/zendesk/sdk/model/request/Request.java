/*
 * Stand-in for the Zendesk support SDK: one support request (ticket) the user has sent.
 */
package com.zendesk.sdk.model.request;

import java.util.Date;
import java.util.List;

/**
 * Keeps only id, subject, description, tags and creation time, fewer fields than the SDK's request
 * model, which also has a status.
 */
public class Request {
    private final String id;
    private final String subject;
    private final String description;
    private final List<String> tags;
    private final Date createdAt;

    public Request(String id, String subject, String description, List<String> tags, Date createdAt) {
        this.id = id;
        this.subject = subject;
        this.description = description;
        this.tags = tags;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
