/*
 * Holds the ticket endpoint's answer for one user: the uid, an issue type and a list of tickets,
 * each with its own uid, ticket string and lifetime. Fields are filled through the setters (or by
 * a JSON mapper) and read back unchanged, and being Serializable the whole object, tickets
 * included, can be stored or passed on.
 */
package com.pelridor.xchat_core.auth;

import java.io.Serializable;
import java.util.List;

/**
 * The tickets issued for an access token (/oauth/ticket). Requests carry the first ticket.
 */
public class TicketInfo implements Serializable {
    private long uid;
    private String issueType;
    /**
     * Null until set, so a caller taking the first ticket has to check for null and for an empty
     * list first.
     */
    private List<Ticket> tickets;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.tickets = tickets;
    }

    public static class Ticket implements Serializable {
        private long uid;
        private String ticket;
        private long expiresIn;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public long getExpiresIn() {
            return expiresIn;
        }

        public void setExpiresIn(long expiresIn) {
            this.expiresIn = expiresIn;
        }
    }
}
