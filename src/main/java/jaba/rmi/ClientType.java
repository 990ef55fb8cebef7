/*
 * Client kinds; RunJabaTest shows that weight messages reach monitor clients but not estacao ones.
 */
package jaba.rmi;

public enum ClientType {
	estacao, monitor
}
