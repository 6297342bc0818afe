// Stand-in for NetGames' Jogada (the framework is served by no registry): a move sent to the other
// players of a match.
package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

public interface Jogada extends Serializable {
}
