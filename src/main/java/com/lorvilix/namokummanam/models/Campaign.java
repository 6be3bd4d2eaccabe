/*
 * Pairs a visit date, kept as a plain String with no parsing, with the list of
 * Variables.CampaignVoters for that visit.
 */
package com.lorvilix.namokummanam.models;

import com.lorvilix.namokummanam.utilities.Variables;

import java.util.List;

public class Campaign {
    public String VisitDate;
    public List<Variables.CampaignVoters> Voters;

    public Campaign(String visitDate, List<Variables.CampaignVoters> voters) {
        VisitDate = visitDate;
        Voters = voters;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    /**
     * Returns the stored list itself, so callers that add or remove items change this Campaign's
     * Voters.
     */
    public List<Variables.CampaignVoters> getVoters() {
        return Voters;
    }

    public void setVoters(List<Variables.CampaignVoters> voters) {
        Voters = voters;
    }
}
