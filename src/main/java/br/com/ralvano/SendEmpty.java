/*
 * Class with no fields; Gson writes an instance as an empty JSON object.
 */
package br.com.ralvano;

public class SendEmpty {

}
