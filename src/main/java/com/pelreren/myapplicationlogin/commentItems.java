/*
 * Plain holder for one review as the comment list shows it: author, date and text, all kept as
 * strings with no checks or conversion.
 */
package com.pelreren.myapplicationlogin;

public class commentItems {
    private String commentUser;
    private String commentDate;
    private String commentText;

    public String getCommentUser() { return commentUser; }
    public void setCommentUser(String commentUser) { this.commentUser = commentUser; }
    public String getCommentDate() { return commentDate; }
    public void setCommentDate(String commentDate) { this.commentDate = commentDate; }
    public String getCommentText() { return commentText; }
    public void setCommentText(String commentText) { this.commentText = commentText; }
}
