/* Stand-in for Google Play services' Plus: its Api and scope, and the signed-in person. */
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final PeopleApi PeopleApi = new PeopleApi();

	public static final class PeopleApi {
		/** The signed-in account as a Person, or null when not connected. */
		public Person getCurrentPerson(GoogleApiClient client) {
			Account account = client.getAccount();
			return account == null ? null : new Person(account.name);
		}
	}
}
