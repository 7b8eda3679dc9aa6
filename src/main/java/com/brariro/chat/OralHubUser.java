/*
 * Contact whose equality and hash depend only on username, so instances with the same username
 * match in sets and maps; toString shows the nick, or the username when nick is null.
 */
package com.brariro.chat;

import com.easemob.chat.EMContact;

public class OralHubUser extends EMContact {

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof OralHubUser) ? getUsername().equals(((OralHubUser) o).getUsername())
                : false;
    }

    @Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }

    @Override
    public String toString() {
        String header = (nick == null) ? username : nick;
        return header;
    }
}
