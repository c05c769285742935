package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A question of the knowledge quiz and its options.
 */
public class KnowledgeQuestion {

    private String id;
    private String question;
    /**
     * The options in the order received; null rather than empty unless filled.
     */
    private List<String> questionselect;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getQuestionselect() {
        return questionselect;
    }
}
