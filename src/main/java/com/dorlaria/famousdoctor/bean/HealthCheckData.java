package com.dorlaria.famousdoctor.bean;

import java.util.List;

/**
 * A question of the constitution test and the answers to choose from.
 */
public class HealthCheckData {

    private String id;
    private String title;
    /**
     * The choices in the order received; null rather than empty unless filled.
     */
    private List<String> answerType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAnswerType() {
        return answerType;
    }
}
