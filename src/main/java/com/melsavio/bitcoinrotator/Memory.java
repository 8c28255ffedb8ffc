/*
 * Process-wide singleton holding the faucet name and link lists, the server response text and the
 * current faucet index shared by the activities.
 */
package com.melsavio.bitcoinrotator;

import java.util.ArrayList;

public class Memory {
    private static Memory istanza= null;
    ArrayList nameFaucet = new ArrayList();
    ArrayList linkFaucet = new ArrayList();
    volatile String out =""; 
    int index; 
    private Memory(){}


    public static Memory getInstance()
    {
        if(istanza == null)
        {
            istanza = new Memory();
        }
        return istanza;
    }

}
